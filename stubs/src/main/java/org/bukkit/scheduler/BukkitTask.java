// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();
}
