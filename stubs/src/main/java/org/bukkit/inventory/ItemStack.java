// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Map;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** Keeps its meta as the item's NBT tag, so tags that Bukkit does not know survive as they do in CraftBukkit. */
public class ItemStack implements Cloneable {

    private final Material type;
    private final int amount;
    private final short durability;
    private NBTTagCompound tag = new NBTTagCompound();

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public MaterialData getData() {
        return new MaterialData((byte) durability);
    }

    public boolean hasItemMeta() {
        return !tag.isEmpty();
    }

    /**
     * Never null in this stub, even for AIR; Bukkit gives null for AIR.
     */
    public ItemMeta getItemMeta() {
        return new CraftMetaItem(tag);
    }

    /**
     * Returns true for any meta and throws on null. Bukkit clears the meta on null and returns
     * false for meta that does not suit the type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        tag = ((CraftMetaItem) meta).getTag();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return getItemMeta().getEnchants();
    }

    @Override
    public ItemStack clone() {
        final ItemStack item = new ItemStack(type, amount, durability);
        item.tag = tag.clone();
        return item;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ItemStack))
            return false;
        final ItemStack item = (ItemStack) object;
        return type == item.type && amount == item.amount && durability == item.durability && tag.equals(item.tag);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + tag.hashCode();
    }

    @Override
    public String toString() {
        return type + (durability != 0 ? ":" + durability : "") + " x" + amount + (tag.isEmpty() ? "" : " " + tag);
    }
}
