// Stand-in for the CraftBukkit 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R1;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A chest-like inventory, or a player's 36 slots whose hand is slot 0. */
public class CraftInventory implements PlayerInventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Puts each item in the first free slot; those that find none come back by their index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
        final HashMap<Integer, ItemStack> leftovers = new HashMap<Integer, ItemStack>();
        next: for (int i = 0; i < added.length; i++) {
            for (int slot = 0; slot < items.length; slot++)
                if (items[slot] == null) {
                    setItem(slot, added[i]);
                    continue next;
                }
            leftovers.put(i, added[i]);
        }
        return leftovers;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public ItemStack getItemInHand() {
        return items[0];
    }

    @Override
    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
