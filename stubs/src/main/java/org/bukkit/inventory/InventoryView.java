// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.inventory;

public abstract class InventoryView {

    public abstract Inventory getTopInventory();
}
