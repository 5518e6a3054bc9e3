// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_8_R1.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static CraftServer server;

    public static void setServer(CraftServer server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return server.getOfflinePlayer(uuid);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Bukkit rejects an inventory size that is not a multiple of 9; this stub accepts any
        // size.
        return new CraftInventory(holder, size, title);
    }
}
