/*
 * Cancellable event that Gift fires before sending. The player given to the parent is the sender,
 * and cancelling stops the send with no cooldown, no item removed and no database row.
 */
package me.jalraria.alphagift.events;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * <h1>Classe de envio</h1>
 * <br>
 * Contém informações do remetente, receptor e o item
 * correspondente ao presente que será transferido.
 */
public class GiftTransferEvent extends GiftEvent {

	private final Player receiver;
	private final ItemStack item;

	public GiftTransferEvent(Player player, Player receiver, ItemStack item) {
		super(player);
		this.receiver = receiver;
		this.item = item;
	}

	public Player getReceiver() {
		return receiver;
	}

	public ItemStack getItem() {
		return item;
	}
}
