/*
 * Marks inventories as plugin menus. Events compares type with gifts, ignoring case, and handles a
 * null type as any other menu.
 */
package me.jalraria.alphagift.internal;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * <h1>Gerenciador do inventário</h1>
 */
public final class Holder implements InventoryHolder {

	private String type;

	public Holder() {}

	public Holder(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public Inventory getInventory() {
		return null;
	}
}
