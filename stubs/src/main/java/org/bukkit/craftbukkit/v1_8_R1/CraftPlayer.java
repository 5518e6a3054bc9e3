// Stand-in for the CraftBukkit 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R1;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** An online player with an offline-mode UUID, a chat log and 36 inventory slots. */
public class CraftPlayer implements Player {

    private final String name;
    private final UUID uuid;
    private final World world;
    private final CraftInventory inventory;
    private InventoryView view;
    /** Each chat message the player got. */
    public final List<String> messages = new CopyOnWriteArrayList<String>();

    public CraftPlayer(String name, World world) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
        this.inventory = new CraftInventory(null, 36, "Inventory of " + name);
        openInventory(inventory);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        CraftServer.print("[" + name + "] " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        return view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }
        };
    }

    /** The view of the inventory opened last, at first the player's own. */
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(name);
    }
}
