/*
 * Turns an ItemStack back into the one-line spec ItemDeserializer reads. toString puts together
 * the material token and any name, lore and enchantment segments it finds. A 2-stack of id 35 with
 * durability 14 named "Gift" gives "35:14 2 name=Gift;".
 */
package me.jalraria.alphagift.serialization;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class ItemSerializer {

    private final ItemStack item;

    public ItemSerializer(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public String material() {
        // Zero durability is left out, so 64 of id 1 give "1 64".
        return item.getType().getId() + ""
                + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " "
                + item.getAmount();
    }

    public String name() {
        if (item.hasItemMeta() && item.getItemMeta().getDisplayName() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("name=");

            // Display names with line breaks are split on any break style and joined with commas,
            // so "A\nB" becomes "name=A,B".
            if (item.getItemMeta().getDisplayName().split("\r\n|\r|\n").length > 1) {
                String[] parts = item.getItemMeta().getDisplayName().trim().split("\r\n|\r|\n");

                for (int i = 0; i < parts.length; i++) {
                    if (i == (parts.length - 1))
                        sb.append(parts[i]);
                    else
                        sb.append(parts[i]).append(",");
                }
            } else {
                sb.append(item.getItemMeta().getDisplayName());
            }

            return sb.toString().trim().replaceAll("\n", ",");
        }

        return null;
    }

    public String lore() {
        if (item.hasItemMeta() && item.getItemMeta().getLore() != null) {
            StringBuilder sb = new StringBuilder();
            List<String> lore = item.getItemMeta().getLore();

            sb.append("lore=");

            // Lore lines are joined with commas, matching the deserializer's split on ','; ["a",
            // "b"] gives "lore=a,b".
            for (int i = 0; i < lore.size(); i++)
                if (i == (lore.size() - 1))
                    sb.append(lore.get(i));
                else
                    sb.append(lore.get(i)).append(",");

            return sb.toString().trim().replaceAll("\n", ",");
        }

        return null;
    }

    public String enchantments() {
        if (item.getEnchantments() != null && item.getEnchantments().size() > 0) {
            StringBuilder sb = new StringBuilder();
            Map<Enchantment, Integer> enchants = item.getEnchantments();

            sb.append("enchants=");

            int i = 0;
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                if (i == (enchants.entrySet().size() - 1)) {
                    // Each Bukkit enchantment name is mapped through the ItemEnchantment enum;
                    // valueOf throws IllegalArgumentException when no constant matches. The
                    // counter i leaves the comma off the last entry.
                    sb.append(ItemEnchantment.valueOf(entry.getKey().getName()).getName() + ":"
                            + entry.getValue());
                } else {
                    sb.append(ItemEnchantment.valueOf(entry.getKey().getName()).getName() + ":"
                            + entry.getValue()).append(",");
                }
                i += 1;
            }

            return sb.toString().trim();
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(material());

        // ItemDeserializer ends a name and a lore at ';'
        if (name() != null)
            sb.append(" ").append(name()).append(";");
        if (lore() != null)
            sb.append(" ").append(lore()).append(";");
        // Enchantments come last with no ';', which works because the deserializer reads to the
        // end of the string when no ';' follows.
        if (enchantments() != null)
            sb.append(" ").append(enchantments());
        return sb.toString().trim();
    }

}
