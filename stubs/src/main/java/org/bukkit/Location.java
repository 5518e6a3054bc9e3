// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit;

/** The stand-in places a player by name only. */
public class Location {

    private final String place;

    public Location(String place) {
        this.place = place;
    }

    @Override
    public String toString() {
        return place;
    }
}
