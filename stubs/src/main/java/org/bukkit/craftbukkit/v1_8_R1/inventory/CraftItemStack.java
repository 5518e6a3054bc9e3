// Stand-in for the CraftBukkit 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R1.inventory;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

    public static net.minecraft.server.v1_8_R1.ItemStack asNMSCopy(ItemStack item) {
        final net.minecraft.server.v1_8_R1.ItemStack copy = new net.minecraft.server.v1_8_R1.ItemStack(
                item.getType().getId(), item.getAmount(), item.getDurability());
        final NBTTagCompound tag = ((CraftMetaItem) item.getItemMeta()).getTag();
        if (!tag.isEmpty())
            copy.setTag(tag);
        return copy;
    }

    /**
     * Bukkit turns a null item into an AIR stack; this stub throws NullPointerException on null.
     */
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R1.ItemStack original) {
        final ItemStack item = new ItemStack(Material.getMaterial(original.getId()), original.getCount(),
                (short) original.getData());
        if (original.hasTag())
            item.setItemMeta(new CraftMetaItem(original.getTag()));
        return item;
    }
}
