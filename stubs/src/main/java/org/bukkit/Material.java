// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit;

public enum Material {
    AIR(0), WOOL(35), BARRIER(166), DIAMOND(264), DIAMOND_SWORD(276), PAPER(339), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values())
            if (material.id == id)
                return material;
        return null;
    }
}
