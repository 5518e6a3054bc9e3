// Stand-in for the CraftBukkit 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

public class CraftWorld implements World {

    /** Each sound played, as "SOUND at place". */
    public final List<String> sounds = new CopyOnWriteArrayList<String>();

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound + " at " + location);
        CraftServer.print("[sound] " + sound + " at " + location);
    }
}
