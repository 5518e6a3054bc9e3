package me.jalraria.alphagift.nbt;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Reads and changes the NBT tags of a copy of an item; getItem gives the item with the changes.
 */
public class NBTItem {

    private final net.minecraft.server.v1_8_R1.ItemStack handle;

    public NBTItem(ItemStack item) {
        handle = CraftItemStack.asNMSCopy(item);
    }

    public boolean hasKey(String key) {
        return handle.hasTag() && handle.getTag().hasKey(key);
    }

    public NBTCompound addCompound(String name) {
        if (!handle.hasTag())
            handle.setTag(new NBTTagCompound());
        handle.getTag().set(name, new NBTTagCompound());
        return getCompound(name);
    }

    // an absent compound reads as empty, and what is set on it is not kept
    public NBTCompound getCompound(String name) {
        return new NBTCompound(handle.hasTag() ? handle.getTag().getCompound(name) : new NBTTagCompound());
    }

    public ItemStack getItem() {
        return CraftItemStack.asBukkitCopy(handle);
    }
}
