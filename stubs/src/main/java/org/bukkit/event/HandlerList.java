// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.event;

/** Each event class keeps one; the stand-in's PluginManager finds listeners by parameter type instead. */
public class HandlerList {
}
