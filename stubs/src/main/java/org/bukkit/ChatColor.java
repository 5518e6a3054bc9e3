// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    ;

    /** Turns altChar followed by a colour or format code into the section sign that the client reads. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
    }
}
