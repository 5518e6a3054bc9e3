// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit;

public interface World {

    void playSound(Location location, Sound sound, float volume, float pitch);
}
