/*
 * Tests the gifts menu. /gift opens a chest whose title counts the gifts, with one head per
 * sender, or a paper in slot 22 when empty. Clicking a head opens that sender's gifts with a
 * received-time line added to each lore, and clicking a gift moves it to the inventory and deletes
 * it from storage. send() stores gifts through the real command. age() rewrites stored times with
 * SQL so the relative text can be checked, and the last test calls the Database methods directly.
 */
package me.jalraria.alphagift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.jalraria.alphagift.events.GiftCollectEvent;
import me.jalraria.alphagift.internal.Database;
import me.jalraria.alphagift.internal.Stack;
import me.jalraria.alphagift.serialization.ItemDeserializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class GiftMenuTest extends ServerTest {

	/**
	 * Has its own name, lore and enchant, to check that the menu keeps them and appends its line
	 * after the lore.
	 */
	static final String SWORD = "276 1 name=&bEspada; lore=&7a, &7b; enchants=sharpness:5";

	/** Alice gives Bob each item, without waiting for her cooldown. */
	void send(String... items) throws Exception {
		for (String item : items) {
			player("Alice").getInventory().setItemInHand(new ItemDeserializer(item).build().getItem());
			type("Bob join", "Alice /gift enviar Bob");
			// Clearing the cooldown map lets the next send go through at once.
			AlphaGift.getCooldowns().clear();
		}
	}

	/** Moves the stored send time of a gift back by the given milliseconds. */
	void age(Stack gift, long millis) throws Exception {
		final PreparedStatement ps = AlphaGift.getStorage().getConnection().prepareStatement("UPDATE alphagift SET time = ? WHERE id = ?");
		// The time becomes the stored time minus millis; 3 hours back then reads as há 3 horas.
		ps.setLong(1, gift.getTime() - millis);
		ps.setInt(2, gift.getId());
		ps.execute();
		ps.close();
	}

	@Test
	void theGiftsMenuShowsOneHeadPerSenderOrThePaperWhenEmpty() throws Exception {
		// Clicking the empty paper must give Bob nothing.
		type("Bob /gift", "Bob click 22");
		assertEquals("\u00a70Seus Presentes \u00a79(0)", open("Bob").getTitle());
		assertEquals("\u00a7fViish...", open("Bob").getItem(22).getItemMeta().getDisplayName());
		assertNull(player("Bob").getInventory().getItem(0));
		type("Alice join");
		send("264 1", "35:14 2");
		type("Bob /gift");
		assertEquals("\u00a70Seus Presentes \u00a79(2)", open("Bob").getTitle());
		final ItemStack head = open("Bob").getItem(0);
		assertEquals(Material.SKULL_ITEM, head.getType());
		assertEquals("\u00a7fAlice", head.getItemMeta().getDisplayName());
		// One head counts both of Alice's gifts, so the lore says 2 presentes.
		assertEquals(Arrays.asList("\u00a73Enviou \u00a7b2 presentes \u00a73para voc\u00ea."), head.getItemMeta().getLore());
		// Both gifts share Alice's head, so the next slot stays empty.
		assertNull(open("Bob").getItem(1));
	}

	@Test
	void clickingAHeadOpensTheSendersGiftsAndClickingOneCollectsItOnce() throws Exception {
		type("Alice join");
		send(SWORD, "35:14 2");
		// Index 1 is the wool, sent second. It is aged 3 hours while the sword still reads agora.
		age(stored().get(1), TimeUnit.HOURS.toMillis(3));
		type("Bob /gift", "Bob click 0");
		final Inventory gifts = open("Bob");
		assertEquals("\u00a70Presentes de \u00a79Alice", gifts.getTitle());
		final ItemMeta sword = gifts.getItem(0).getItemMeta();
		assertEquals("\u00a7bEspada", sword.getDisplayName());
		// The received line comes after the item's own two lore lines.
		assertEquals(Arrays.asList("\u00a77a", "\u00a77b", "\u00a77\u00a7oRecebido agora."), sword.getLore());
		assertEquals(Collections.singletonMap(Enchantment.getByName("DAMAGE_ALL"), 5), sword.getEnchants());
		assertEquals(Arrays.asList("\u00a77\u00a7oRecebido h\u00e1 3 horas."), gifts.getItem(1).getItemMeta().getLore());

		// A second click on the same slot must not give a second sword.
		type("Bob click 0", "Bob click 0");
		assertEquals("\u00a7bEspada", player("Bob").getInventory().getItem(0).getItemMeta().getDisplayName());
		assertNull(player("Bob").getInventory().getItem(1));
		// The collected slot shows a barrier in place of the gift.
		assertEquals(Material.BARRIER, gifts.getItem(0).getType());
		assertEquals(1, stored().size());
	}

	@Test
	void aFullInventoryKeepsTheGift() throws Exception {
		type("Alice join");
		send("264 1");
		// Fills all 36 main slots so the gift has no room.
		for (int slot = 0; slot < 36; slot++)
			player("Bob").getInventory().setItem(slot, new ItemStack(Material.PAPER, 1, (short) 0));
		type("Bob /gift", "Bob click 0", "Bob click 0");
		// With no room the gift stays both in the menu and in storage.
		assertEquals(Material.DIAMOND, open("Bob").getItem(0).getType());
		assertEquals(1, stored().size());
	}

	@Test
	void aCancelledCollectKeepsTheGift() throws Exception {
		final List<GiftCollectEvent> heard = new ArrayList<GiftCollectEvent>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void onCollect(GiftCollectEvent event) {
				heard.add(event);
				event.setCancelled(true);
			}
		}, plugin);
		type("Alice join");
		send("264 1");
		final Stack gift = stored().get(0);
		// 65 minutes back reads as 1 hour and 5 minutes.
		age(gift, TimeUnit.MINUTES.toMillis(65));
		type("Bob /gift", "Bob click 0", "Bob click 0");
		assertEquals(Material.DIAMOND, heard.get(0).getItem().getType());
		// getTime is the stored send time in milliseconds, already moved back by age().
		assertEquals(gift.getTime() - TimeUnit.MINUTES.toMillis(65), heard.get(0).getTime());
		assertEquals("h\u00e1 1 hora, 5 minutos", heard.get(0).getTimeString());
		assertEquals(Material.DIAMOND, open("Bob").getItem(0).getType());
		assertNull(player("Bob").getInventory().getItem(0));
		assertEquals(1, stored().size());
	}

	@Test
	void theDatabaseGivesStoredItemsBackAndDeletes() throws Exception {
		final Database database = AlphaGift.getStorage();
		final UUID alice = UUID.randomUUID(), bob = UUID.randomUUID();
		final ItemStack sword = new ItemDeserializer(SWORD).build().getItem();
		final ItemStack wool = new ItemStack(Material.WOOL, 2, (short) 14);
		// Arguments are sender, receiver, item: the received query for bob returns alice as
		// sender.
		database.insert(alice, bob, sword);
		database.insert(bob, alice, wool);
		final Stack received = database.getReceived(bob).iterator().next();
		assertEquals(Arrays.asList(alice, sword), Arrays.asList(received.getSender(), received.getItem()));
		// With these arguments it finds the sword, the gift from alice to bob.
		assertEquals(sword, database.getSentToBy(alice, bob).iterator().next().getItem());
		final Stack sent = database.getSent(bob).iterator().next();
		assertEquals(Arrays.asList(alice, wool), Arrays.asList(sent.getReceiver(), sent.getItem()));
		// Deleting by id removes only that row; bob's sent wool remains.
		database.delete(received.getId());
		assertEquals(0, database.getReceived(bob).size());
		assertEquals(1, database.getSent(bob).size());
	}
}
