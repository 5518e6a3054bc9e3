// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
