/*
 * Maps each Bukkit enchantment constant to the lower-case name used in item text. fromName finds a
 * constant by that name, ignoring case, and toEnchantment then asks Bukkit for the enchantment by
 * the constant's own name(), not by the friendly name.
 */
package me.jalraria.alphagift.serialization;

import org.bukkit.enchantments.Enchantment;

/**
 * Bukkit's enchantments by the names that config.yml writes after enchants=.
 */
public enum ItemEnchantment {

    PROTECTION_ENVIRONMENTAL("protection"),
    PROTECTION_FIRE("fire_protection"),
    PROTECTION_FALL("feather_falling"),
    PROTECTION_EXPLOSIONS("blast_protection"),
    PROTECTION_PROJECTILE("projectile_protection"),
    OXYGEN("respiration"),
    WATER_WORKER("aqua_affinity"),
    THORNS("thorns"),
    DEPTH_STRIDER("depth_strider"),
    DAMAGE_ALL("sharpness"),
    DAMAGE_UNDEAD("smite"),
    DAMAGE_ARTHROPODS("bane_of_arthropods"),
    KNOCKBACK("knockback"),
    FIRE_ASPECT("fire_aspect"),
    LOOT_BONUS_MOBS("looting"),
    DIG_SPEED("efficiency"),
    SILK_TOUCH("silk_touch"),
    DURABILITY("unbreaking"),
    LOOT_BONUS_BLOCKS("fortune"),
    ARROW_DAMAGE("power"),
    ARROW_KNOCKBACK("punch"),
    ARROW_FIRE("flame"),
    ARROW_INFINITE("infinity"),
    LUCK("luck_of_the_sea"),
    LURE("lure");

    /**
     * The lower-case item-text name. Bukkit is never asked for this one, only for the constant's
     * name().
     */
    private final String name;

    ItemEnchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // null when no enchantment has that name
    public static ItemEnchantment fromName(String name) {
        // Scans all 25 constants ignoring case, so SHARPNESS and sharpness both give DAMAGE_ALL. A
        // null name matches nothing, so it falls through to null.
        for (ItemEnchantment enchantment : values())
            if (enchantment.name.equalsIgnoreCase(name))
                return enchantment;
        return null;
    }

    public static Enchantment toEnchantment(ItemEnchantment enchantment) {
        // For DAMAGE_ALL this asks Bukkit for "DAMAGE_ALL", so each constant must be spelled like
        // Bukkit's. A null argument throws NullPointerException.
        return Enchantment.getByName(enchantment.name());
    }
}
