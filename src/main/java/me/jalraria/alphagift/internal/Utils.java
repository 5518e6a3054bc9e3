package me.jalraria.alphagift.internal;

import java.text.MessageFormat;

import me.jalraria.alphagift.AlphaGift;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public final class Utils {

    private final FileConfiguration config;

    public Utils() {
        config = AlphaGift.getInstance().getConfig();
    }

    /**
     * Get gift sound
     *
     * @return Gift sound type
     */
    public final Sound getGiftSound() {
        return Sound.valueOf(config.getString("sound"));
    }

    /**
     * Get message by the config path with colored.
     *
     * @param key message path
     * @param replaces format arguments
     *
     * @return message
     */
    public final String getMessage(String key, Object... replaces) {
        return ChatColor.translateAlternateColorCodes('&',
                MessageFormat.format(config.getString("messages." + key), replaces));
    }

    /**
     * Check whether the inventory is full or not
     *
     * @param inventory inventory
     * @return whether the inventory is full
     */
    public final boolean isFull(ItemStack[] inventory) {
        int i = 0;
        for (int slot = 0; slot < inventory.length; slot++) {
            if (inventory[slot] == null || inventory[slot].getType() == Material.AIR)
                i += 1;

        }
        if (i == 0)
            return true;

        return false;
    }
}
