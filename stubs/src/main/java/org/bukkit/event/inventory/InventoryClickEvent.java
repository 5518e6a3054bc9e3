// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Inventory inventory;
    private final HumanEntity who;
    private final int slot;
    private boolean cancelled;

    /**
     * Takes the clicked inventory and its slot directly. Bukkit builds this event from an
     * InventoryView, slot type, raw slot, click and action, and finds the clicked inventory from
     * the raw slot.
     */
    public InventoryClickEvent(Inventory inventory, HumanEntity who, int slot) {
        this.inventory = inventory;
        this.who = who;
        this.slot = slot;
    }

    public Inventory getClickedInventory() {
        return inventory;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }

    public void setCurrentItem(ItemStack item) {
        inventory.setItem(slot, item);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
