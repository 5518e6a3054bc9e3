/*
 * Listens to inventory clicks and acts only inside inventories whose holder is a Holder, ignoring
 * empty slots. In the gifts menu it cancels the click. Then, unless a listener cancels
 * GiftCollectEvent, the inventory is full or the item is tagged deleted, it replaces the slot with
 * the collected marker, deletes the database row and, if that worked, gives the player a copy. In
 * other plugin menus it cancels clicks on tagged items and, when the tags name a sender, opens
 * that sender's gifts.
 */
package me.jalraria.alphagift.internal;

import java.util.UUID;

import me.jalraria.alphagift.AlphaGift;
import me.jalraria.alphagift.events.GiftCollectEvent;
import me.jalraria.alphagift.nbt.NBTCompound;
import me.jalraria.alphagift.nbt.NBTItem;
import me.jalraria.alphagift.serialization.ItemDeserializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * <h1>Eventos do plugin</h1>
 * <br>
 * Cancela o evento de click de item ao clicar
 * nos menus do plugin.
 * <br>
 * Possuindo métodos de verificação de inventário
 * do jogador caso ele venha a "pegar" seu presente,
 * lançando um evento caso o mesmo possa mover para
 * o inventário.
 * <br>
 * Algumas confirmações de inventário lógico
 * são feitos através da classe Menu.
 */
public final class Events implements Listener {

	Utils utils = new Utils();

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		if (e.getClickedInventory() != null && e.getClickedInventory().getHolder() instanceof Holder
				&& e.getWhoClicked() instanceof Player && e.getCurrentItem() != null &&
				e.getCurrentItem().getType() != Material.AIR) {
			final Player player = (Player) e.getWhoClicked();
			final ItemStack item = e.getCurrentItem();
			final NBTItem nbtItem = new NBTItem(item);
			final Menu menu = new Menu();
			final Holder holder = (Holder) e.getClickedInventory().getHolder();
			if (holder.getType() != null && holder.getType().equalsIgnoreCase("gifts")) {
				// Cancelled first, so whatever happens next, the click itself cannot take anything
				// out of the menu.
				e.setCancelled(true);

				// Items without a time tag skip the event and go straight to the checks below.
				if (!"".equals(nbtItem.getCompound("alphagift").getString("time"))) {
					final GiftCollectEvent collectEvent = new GiftCollectEvent(player, item,
							Long.parseLong(nbtItem.getCompound("alphagift").getString("time")));
					Bukkit.getPluginManager().callEvent(collectEvent);
					if (collectEvent.isCancelled())
						return;
				}

				// Stops while the inventory is full, so the gift stays in the menu and in the
				// database.
				if (utils.isFull(player.getInventory().getContents())) {
					return;
				}

				// CHECA SE JÁ FOI EXCLUIDO...
				if (nbtItem.getCompound("alphagift").getString("deleted").length() > 0)
					return;
				// Cloned before the slot is replaced, so the copy that is given keeps the original
				// item.
				final ItemStack clonedItem = item.clone();

				// ATUALIZA O INVENTÁRIO E REMOVE DO BANCO...
				e.setCurrentItem(menu.withNbt(new ItemDeserializer(AlphaGift.getInstance().getConfig()
						.getString("menu.collected")).build().getItem(), "deleted", "true"));
				final Database database = AlphaGift.getStorage();
				// The marker placed in the slot carries deleted=true, so a second click on it
				// returns early, and the row is deleted and the item given only once.
				if (!database.delete(Integer.parseInt(nbtItem.getCompound("alphagift").getString("id"))))
					return;

				//ADICIONA ITEM...
				player.getInventory().addItem(clonedItem);
			} else {
				// A click on any item that carries the alphagift compound is cancelled, even when
				// no sender tag is present.
				if (nbtItem.hasKey("alphagift")) {
					final NBTCompound nbtCompound = nbtItem.getCompound("alphagift");
					if (nbtCompound.getString("viewgiftsTO") != null && nbtCompound.getString("viewgiftsTO").length() > 0) {
						if (nbtCompound.getString("viewgiftsFROM") != null &&
								nbtCompound.getString("viewgiftsFROM").length() > 0) {
							// The sender UUID comes from the viewgiftsFROM tag, and a value that
							// is not a valid UUID makes UUID.fromString throw.
							OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(UUID.fromString(nbtCompound.getString("viewgiftsFROM")));
							player.openInventory(menu.sentGifts(offlinePlayer.getUniqueId(), player.getUniqueId()));
						}
					}
					e.setCancelled(true);
				}
			}
		}
	}
}
