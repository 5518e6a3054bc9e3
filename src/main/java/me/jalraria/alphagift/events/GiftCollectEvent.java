/*
 * Event fired when a player clicks a gift in the gifts menu, before the gift moves into their
 * inventory. It carries the clicked item and the send time read from the item's tag, and a
 * listener that cancels it stops the collection.
 */
package me.jalraria.alphagift.events;

import java.util.Date;

import me.jalraria.alphagift.time.TimeAgo;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * <h1>Classe de coletagem do presente</h1>
 * <br>
 * Contém informações do jogador e informações do item
 * recebido caso o jogador em questão use algum método
 * de coletagem do presente, podendo ser manual
 * (a partir de um método plugado).
 */
public class GiftCollectEvent extends GiftEvent {

	private final ItemStack item;
	/**
	 * Send time in epoch milliseconds, parsed from the item's time tag.
	 */
	private final long time;

	public GiftCollectEvent(Player player, ItemStack item, long time) {
		super(player);
		this.item = item;
		this.time = time;
	}

	public ItemStack getItem() {
		return item;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Computed against the current time on every call, so the text grows older as time passes.
	 */
	public String getTimeString() {
		return TimeAgo.toRelative(new Date(), new Date(this.time));
	}
}
