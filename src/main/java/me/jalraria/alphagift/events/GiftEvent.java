/*
 * Parent of the plugin's cancellable events. It carries the player that acts (the sender, or the
 * player collecting) and one handler list shared by both subclasses, so a listener of either one
 * is called for it.
 */
package me.jalraria.alphagift.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * <h1>Evento base dos presentes</h1>
 * <br>
 * Contém o jogador do evento e pode ser cancelado
 * por outros plugins.
 */
public abstract class GiftEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private boolean cancelled;

	public GiftEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
