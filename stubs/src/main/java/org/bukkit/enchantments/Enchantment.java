// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** Bukkit 1.8's enchantments, by name and by the id that an item's NBT keeps. */
public abstract class Enchantment {

    private static final Map<String, Enchantment> byName = new LinkedHashMap<String, Enchantment>();

    static {
        // This stub fills its registry itself from this fixed list; in Bukkit the server registers
        // each enchantment when it starts.
        final String[] names = ("PROTECTION_ENVIRONMENTAL 0 PROTECTION_FIRE 1 PROTECTION_FALL 2 PROTECTION_EXPLOSIONS 3 "
                + "PROTECTION_PROJECTILE 4 OXYGEN 5 WATER_WORKER 6 THORNS 7 DEPTH_STRIDER 8 DAMAGE_ALL 16 "
                + "DAMAGE_UNDEAD 17 DAMAGE_ARTHROPODS 18 KNOCKBACK 19 FIRE_ASPECT 20 LOOT_BONUS_MOBS 21 DIG_SPEED 32 "
                + "SILK_TOUCH 33 DURABILITY 34 LOOT_BONUS_BLOCKS 35 ARROW_DAMAGE 48 ARROW_KNOCKBACK 49 ARROW_FIRE 50 "
                + "ARROW_INFINITE 51 LUCK 61 LURE 62").split(" ");
        for (int i = 0; i < names.length; i += 2)
            byName.put(names[i], new Enchantment(Integer.parseInt(names[i + 1]), names[i]) {});
    }

    private final int id;
    private final String name;

    protected Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Enchantment getByName(String name) {
        return byName.get(name);
    }

    public static Enchantment getById(int id) {
        for (Enchantment enchantment : byName.values())
            if (enchantment.id == id)
                return enchantment;
        return null;
    }
}
