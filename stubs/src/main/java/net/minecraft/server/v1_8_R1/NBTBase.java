// Stand-in for the Minecraft 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package net.minecraft.server.v1_8_R1;

public abstract class NBTBase {
}
