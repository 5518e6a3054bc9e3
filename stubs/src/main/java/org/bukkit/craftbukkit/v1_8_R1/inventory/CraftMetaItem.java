// Stand-in for the CraftBukkit 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.SkullMeta;

/** An item's meta read from and written to a copy of its NBT tag, keeping the tags it does not know. */
public class CraftMetaItem implements SkullMeta {

    private final NBTTagCompound tag;

    public CraftMetaItem(NBTTagCompound tag) {
        this.tag = tag.clone();
    }

    public NBTTagCompound getTag() {
        return tag.clone();
    }

    @Override
    public String getDisplayName() {
        return tag.getCompound("display").hasKey("Name") ? tag.getCompound("display").getString("Name") : null;
    }

    @Override
    public void setDisplayName(String name) {
        setDisplay("Name", name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getLore() {
        final Object lore = tag.getCompound("display").get("Lore");
        return lore == null ? null : new ArrayList<String>((List<String>) lore);
    }

    @Override
    public void setLore(List<String> lore) {
        setDisplay("Lore", lore == null ? null : new ArrayList<String>(lore));
    }

    private void setDisplay(String key, Object value) {
        final NBTTagCompound display = tag.getCompound("display");
        if (value == null)
            display.remove(key);
        else display.put(key, value);
        if (display.isEmpty())
            tag.remove("display");
        else tag.set("display", display);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
        if (tag.get("ench") instanceof List)
            for (Object entry : (List<?>) tag.get("ench"))
                enchants.put(Enchantment.getById((Short) ((NBTTagCompound) entry).get("id")),
                        (int) (Short) ((NBTTagCompound) entry).get("lvl"));
        return enchants;
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Bukkit checks the level against the enchantment's range unless ignoreLevelRestriction is
        // set, and can return false; this stub ignores the flag and always returns true.
        final Map<Enchantment, Integer> enchants = getEnchants();
        enchants.put(enchantment, level);
        final List<NBTTagCompound> list = new ArrayList<NBTTagCompound>();
        enchants.forEach((key, value) -> {
            final NBTTagCompound entry = new NBTTagCompound();
            entry.put("id", (short) key.getId());
            entry.put("lvl", value.shortValue());
            list.add(entry);
        });
        tag.put("ench", list);
        return true;
    }

    @Override
    public boolean setOwner(String owner) {
        // Bukkit returns false for a name over 16 characters; this stub accepts any name.
        if (owner == null)
            tag.remove("SkullOwner");
        else tag.setString("SkullOwner", owner);
        return true;
    }
}
