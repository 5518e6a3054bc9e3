/*
 * Builds the two 54-slot gift menus from the database's gift records. allGifts groups a receiver's
 * gifts by sender and shows one player head per sender. sentGifts lists each item one sender gave
 * that receiver, with a relative send time added to its lore. Every item placed is tagged through
 * withNbt in an "alphagift" NBT compound, using the keys viewgiftsFROM/viewgiftsTO, id/time or
 * empty. All text comes from the "menu" config section, with & colour codes and MessageFormat
 * placeholders filled in.
 */
package me.jalraria.alphagift.internal;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.jalraria.alphagift.AlphaGift;
import me.jalraria.alphagift.nbt.NBTItem;
import me.jalraria.alphagift.serialization.ItemDeserializer;
import me.jalraria.alphagift.time.TimeAgo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public final class Menu {

    Utils utils = new Utils();
    /**
     * Both this and the config section are looked up once, when the Menu is constructed.
     */
    Database database = AlphaGift.getStorage();
    ConfigurationSection config = AlphaGift.getInstance().getConfig()
            .getConfigurationSection("menu");

    public Inventory allGifts(UUID target) {
        Set<Stack> gifts = database.getReceived(target);

        // The title's {0} becomes the gift count, so a title "Gifts ({0})" with 3 gifts reads
        // "Gifts (3)".
        Inventory inv = Bukkit.createInventory(new Holder(), 54,
                MessageFormat.format(color(config.getString("all.title")), gifts.size()));

        // Insertion order is kept, so heads appear in the order senders are first met while
        // iterating the gift set.
        Map<UUID, Integer> senders = new LinkedHashMap<UUID, Integer>();
        if (gifts.isEmpty()) {
            // With no gifts, the configured "empty" item spec is built, tagged empty=item and
            // placed alone at slot 22, the third row's fifth column, and the method returns early.
            ItemStack buffer = new ItemDeserializer(config.getString("empty")).build().getItem();
            buffer = withNbt(buffer, "empty", "item");

            inv.setItem(22, buffer);
            return inv;
        }

        // count the gifts per sender
        gifts.forEach(gift -> {
            // Tallies gifts per sender: gifts from A, B, A give {A=2, B=1}.
            if (!senders.containsKey(gift.getSender()))
                senders.put(gift.getSender(), 1);
            else
                senders.put(gift.getSender(), senders.get(gift.getSender()) + 1);
        });

        senders.forEach((UUID sender, Integer amount) -> {
            OfflinePlayer offline = Bukkit.getOfflinePlayer(sender);

            // Durability 3 selects the player-head variant of the legacy skull item.
            ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            // Both UUIDs go on the head, matching the sender and receiver arguments sentGifts
            // takes.
            item = withNbt(item, "viewgiftsFROM", sender.toString());
            item = withNbt(item, "viewgiftsTO", target.toString());

            SkullMeta meta = (SkullMeta) item.getItemMeta();
            meta.setOwner(offline.getName());
            meta.setDisplayName(color(
                    MessageFormat.format(config.getString("all.item_1"), offline.getName())));
            // Every configured lore line gets {0} replaced by this sender's gift count.
            meta.setLore(formatLore(config.getStringList("all.item_2"), amount));
            item.setItemMeta(meta);

            // addItem fills the next free slot; the map of leftovers it returns is not used, so
            // senders past the 54th do not appear.
            inv.addItem(item);
        });

        return inv;
    }

    public Inventory sentGifts(UUID sender, UUID receiver) {
        Set<Stack> gifts = database.getSentToBy(sender, receiver);

        // This holder is built with "gifts", unlike the no-argument holder in allGifts; the
        // title's {0} is the sender's name.
        Inventory inv = Bukkit.createInventory(new Holder("gifts"), 54,
                MessageFormat.format(color(config.getString("sent.title")),
                        Bukkit.getOfflinePlayer(sender).getName()));

        gifts.forEach(gift -> {
            ItemStack item = gift.getItem();
            // withNbt returns the tagged stack, so each result must be reassigned before the next
            // step.
            item = withNbt(item, "id", String.valueOf(gift.getId()));
            item = withNbt(item, "time", String.valueOf(gift.getTime()));

            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<String>();

            // Items without lore start from an empty list, so the time line becomes their only
            // lore line.
            if (meta.getLore() == null) {
                meta.setLore(lore);
            } else {
                lore = meta.getLore();
            }

            // The line is formatted, coloured, then stripped of every '[' and ']' character.
            lore.add(color(MessageFormat.format(config.getString("sent.item"),
                    TimeAgo.toRelative(new Date(gift.getTime()), new Date(), 1))).replace("]", "")
                            .replace("[", ""));
            meta.setLore(lore);
            item.setItemMeta(meta);

            inv.addItem(item);
        });

        return inv;
    }

    // stores the value under the key inside the item's "alphagift" NBT compound
    public ItemStack withNbt(ItemStack is, String key, String value) {
        // The compound is created only when absent, so earlier keys survive; two calls with
        // different keys, as in allGifts, leave both, while reusing a key overwrites it.
        NBTItem nbtItem = new NBTItem(is);
        if (!nbtItem.hasKey("alphagift"))
            nbtItem.addCompound("alphagift");

        nbtItem.getCompound("alphagift").setString(key, value);
        return nbtItem.getItem();
    }

    /**
     * Each line gets the same arguments and then & colour codes: "&7{0} gifts" with 2 gives "§72
     * gifts". MessageFormat groups large numbers by locale, so 1000 may show as "1,000".
     */
    public List<String> formatLore(List<String> lore, Object... replaces) {
        List<String> nLore = new ArrayList<String>();

        lore.forEach(line -> {
            nLore.add(
                    ChatColor.translateAlternateColorCodes('&', MessageFormat.format(line, replaces)));
        });

        return nLore;
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

}
