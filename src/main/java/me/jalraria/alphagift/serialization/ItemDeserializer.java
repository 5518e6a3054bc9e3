/*
 * Parses a one-line item spec "ID[:DATA] AMOUNT" into an ItemStack. After the amount, the spec may
 * hold name=, lore= and enchants= segments, each ending at ';'. build() runs each field parser and
 * stores the result, and getItem returns that result. Number errors are reported through ErrorLog
 * and replaced by fallbacks such as null, 0 or a skipped enchantment. Example: "35:14 2
 * name=&aGift; lore=a,b;" gives two items of id 35 with data 14, a green name and two lore lines.
 */
package me.jalraria.alphagift.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jalraria.alphagift.internal.ErrorLog;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemDeserializer {

    private final String string;
    private final ErrorLog logger;
    /**
     * Stays null until build() has run.
     */
    private ItemStack item;

    public ItemDeserializer(String string) {
        this.string = string;
        logger = new ErrorLog();
    }

    public String getString() {
        return string;
    }

    public ItemStack getItem() {
        return item;
    }

    public Material material() {
        try {
            // Only the first space-separated token is read, and any ":DATA" part is dropped:
            // "35:14 2" looks up id 35. A non-numeric id is caught below and yields null.
            return string.split(" ")[0].trim().contains(":")
                    ? Material.getMaterial(
                            Integer.parseInt(string.split(" ")[0].trim().split(":")[0]))
                    : Material.getMaterial(Integer.parseInt(string.split(" ")[0].trim()));

        } catch (Exception e) {
            // Only the topmost stack frame of the exception is passed to the log.
            logger.logLineError(e.getStackTrace()[0],
                    "Item type not exists or must be an Integer with/without data.");
        }

        return null;
    }

    public int amount() {
        try {
            // The amount is the second token: "35:14 2" gives 2. A spec with no space throws an
            // index exception, which this catch does not handle.
            return Integer.parseInt(string.split(" ")[1].trim());
        } catch (NumberFormatException e) {
            logger.logLineError(e.getStackTrace()[0], "Item amount must be an Integer.");
            return 0;
        }
    }

    public short data() {
        try {
            // "35:14 2" gives 14; with no colon the data is 0.
            return string.split(" ")[0].trim().contains(":")
                    ? Short.parseShort(string.split(" ")[0].trim().split(":")[1])
                    : (short) 0;
        } catch (NumberFormatException e) {
            logger.logLineError(e.getStackTrace()[0], "Item data must be an Short.");
            return 0;
        }
    }

    public String name() {
        // Takes the text after the first "name=" up to the next ';', trimmed: "… name=&aGift;
        // lore=x" gives "&aGift" before colouring.
        if (string.contains("name="))
            return ChatColor.translateAlternateColorCodes('&',
                    string.split("name=")[1].split(";")[0].trim());
        return null;
    }

    public boolean containsName() {
        return string.contains("name=");
    }

    public List<String> lore() {
        if (string.contains("lore=")) {
            // substringBefore returns the whole rest when there is no ';', so a lore segment at
            // the end of the spec still parses; "lore=a, b;" gives ["a", "b"].
            String[] parts =
                    StringUtils.substringBefore(string.split("lore=")[1], ";").split(",");
            List<String> ls = new ArrayList<String>();

            for (int i = 0; i < parts.length; i++) {
                String s = parts[i].trim();
                ls.add(ChatColor.translateAlternateColorCodes('&', s));
            }

            return ls;
        }

        return null;
    }

    public boolean containsLore() {
        return string.contains("lore=");
    }

    public Map<Enchantment, Integer> enchantments() {
        if (string.contains("enchants=")) {
            final String[] parts =
                    StringUtils.substringBefore(string.split("enchants=")[1], ";").split(",");

            Map<Enchantment, Integer> map = new LinkedHashMap<Enchantment, Integer>();

            for (int i = 0; i < parts.length; i++) {
                // Each entry is NAME:LEVEL; an entry with no ':' throws an index exception that is
                // not caught here.
                final String name = parts[i].split(":")[0].trim();
                int level = -1;

                try {
                    level = Integer.parseInt(parts[i].split(":")[1].trim());
                } catch (NumberFormatException e) {
                    logger.logLineError(e.getStackTrace()[0], "Enchantment level must be an Integer.");
                    // An entry whose level is not an integer is logged and left out, while the
                    // rest are still read.
                    continue;
                }

                // A repeated enchantment name overwrites the earlier level.
                map.put(ItemEnchantment.toEnchantment(ItemEnchantment.fromName(name)) , level);
            }

            return map;
        }

        return null;
    }

    public boolean containsEnchantments() {
        return string.contains("enchants=");
    }

    /**
     * Synchronized so that concurrent builds on one instance do not interleave their writes to
     * item. The meta is edited and then set back, because Bukkit's getItemMeta hands out a copy.
     */
    public synchronized ItemDeserializer build() {
        final ItemStack buffer = new ItemStack(material(), amount(), data());
        final ItemMeta meta = buffer.getItemMeta();

        if (containsEnchantments())
            enchantments().forEach((enchantment, level) -> {
                // true lets levels go past the vanilla maximum.
                meta.addEnchant(enchantment, level, true);
            });

        if (containsLore())
            meta.setLore(lore());

        if (containsName())
            meta.setDisplayName(name());

        buffer.setItemMeta(meta);
        this.item = buffer;

        return this;
    }

    @Override
    public String toString() {
        return string;
    }


}
