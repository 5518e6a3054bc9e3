/*
 * Drives the gift commands through console lines. Enabling must write the config and the database
 * file, and sending must move the held item into storage and message both players. Each refusal
 * (console sender, missing, own or offline name, empty hand, cooldown, toggle) must answer its own
 * text. The config sets a one-second cooldown so the tests can wait it out. A listener cancelling
 * GiftTransferEvent must leave the item, storage, cooldowns and messages untouched.
 */
package me.jalraria.alphagift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jalraria.alphagift.events.GiftTransferEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GiftCommandsTest extends ServerTest {

	@Override
	String config() {
		// Besides shortening the cooldown test, this edited value must survive the defaults being
		// written.
		return "cooldown: 1\n";
	}

	@Test
	void enablingWritesEveryDefaultKeepsEditedValuesAndDisablingClosesTheDatabase() throws Exception {
		final YamlConfiguration written = new YamlConfiguration();
		written.load(new File(folder, "plugins/AlphaGift/config.yml"));
		// The value set before the start is kept, so enabling only adds what is missing.
		assertEquals(1, written.getInt("cooldown"));
		// Every default key the written config must hold after enabling.
		for (String key : ("sound messages.ingame messages.time messages.inform messages.self messages.notonline "
				+ "messages.warn messages.gift-sent messages.gift-received messages.blocked messages.toggle-on "
				+ "messages.toggle-off messages.information messages.command_send menu.empty menu.collected "
				+ "menu.all.title menu.all.item_1 menu.all.item_2 menu.sent.title menu.sent.item mysql.use "
				+ "mysql.host mysql.port mysql.user mysql.pass mysql.name").split(" "))
			assertTrue(written.contains(key), key);
		// With the defaults, storage is a local alphagift.db file in the plugin folder.
		assertTrue(new File(folder, "plugins/AlphaGift/alphagift.db").exists());
		final Connection connection = AlphaGift.getStorage().getConnection();
		// Stopping the server disables the plugin, which must close the connection it opened.
		server.stop();
		assertTrue(connection.isClosed());
	}

	@Test
	void sendingMovesTheHeldItemIntoTheDatabaseAndTellsBoth() throws Exception {
		// Bob joins first because only online players can receive; Alice then holds 2 wool of data
		// 14.
		type("Bob join", "Alice hold 35:14 2", "Alice /gift enviar Bob");
		// The stack is taken out of her hand, not left there.
		assertNull(player("Alice").getItemInHand());
		assertEquals(new ItemStack(Material.WOOL, 2, (short) 14),
				stored().get(0).getItem());
		assertEquals("Presentado, Bob recebeu o seu presente!", last(player("Alice").messages));
		assertEquals("Presente recebido de Alice vá ver oque é!", last(player("Bob").messages));
		// A LEVEL_UP sound plays at each player, sender first.
		assertEquals(Arrays.asList("LEVEL_UP at Alice", "LEVEL_UP at Bob"), server.world.sounds);
	}

	@Test
	void eachRefusalAnswersItsOwnMessageAndKeepsTheItem() throws Exception {
		// A console line has no player to send from.
		type("/gift enviar Bob");
		assertEquals("Somente jogadores IN-GAME podem enviar presentes!", last(server.console));
		type("Bob join", "Alice /gift enviar");
		assertEquals("Presenteie um amigo! Mas você deve informar seu nick primeiro...", last(player("Alice").messages));
		// The name is matched without case, so alice is Alice herself.
		type("Alice /gift enviar alice");
		assertEquals("Epa.. Você não pode presentear a sí!", last(player("Alice").messages));
		// Carol never joined, so she counts as offline.
		type("Alice /gift enviar Carol");
		assertEquals("Oops.. Parece que este jogador não está online!", last(player("Alice").messages));
		type("Alice /gift enviar Bob");
		assertEquals("Envie um item como presente para seu amigo, pegue-o na mão!", last(player("Alice").messages));
		// The diamond goes through and starts the cooldown; the sword right after is refused.
		type("Alice hold 264", "Alice /gift enviar Bob", "Alice hold 276", "Alice /gift enviar Bob");
		assertEquals("Aguarde para presentear novamente!", last(player("Alice").messages));
		// The refused sword stays in her hand, and only the diamond is stored.
		assertEquals(Material.DIAMOND_SWORD, player("Alice").getItemInHand().getType());
		assertEquals(1, stored().size());
	}

	@Test
	void anyOtherWordShowsTheUsageWithTheTypedLabel() throws Exception {
		type("Alice /gift xyz");
		// The usage text uses the label as typed, so each alias shows its own name.
		assertEquals("Envie para seus amigos presentes usando /gift enviar!", last(player("Alice").messages));
		type("Alice /alphagift xyz");
		assertEquals("Envie para seus amigos presentes usando /alphagift enviar!", last(player("Alice").messages));
		// The toggle command also refuses the console, with the same text as sending.
		type("/gifttoggle");
		assertEquals("Somente jogadores IN-GAME podem enviar presentes!", last(server.console));
	}

	@Test
	void toggleBlocksAndUnblocksGifts() throws Exception {
		// Bob blocks gifts before Alice sends, so nothing is stored.
		type("Bob /gifttoggle", "Alice hold 264", "Alice /gift enviar Bob");
		assertEquals("Agora, você não pode mais receber presentes.", last(player("Bob").messages));
		assertEquals("Bob não quer receber presentes no momento.", last(player("Alice").messages));
		assertEquals(0, stored().size());
		// The alias flips the state back.
		type("Bob /alphagifttoggle");
		assertEquals("Agora, você pode receber presentes.", last(player("Bob").messages));
		type("Alice /gift enviar Bob");
		assertEquals(1, stored().size());
	}

	@Test
	void theCooldownEndsAfterItsSeconds() throws Exception {
		type("Bob join", "Alice hold 264", "Alice /gift enviar Bob", "Alice hold 264", "Alice /gift enviar Bob");
		assertEquals("Aguarde para presentear novamente!", last(player("Alice").messages));
		// The cooldown entry must go by itself after its one second; await gives up after about 5
		// seconds.
		await(() -> AlphaGift.getCooldowns().isEmpty());
		// With cooldown 0 a send still goes through, and its entry must still clear.
		plugin.getConfig().set("cooldown", 0);
		type("Alice /gift enviar Bob");
		assertEquals(2, stored().size());
		await(() -> AlphaGift.getCooldowns().isEmpty());
	}

	@Test
	void aCancelledTransferChangesNothing() throws Exception {
		final List<GiftTransferEvent> heard = new ArrayList<GiftTransferEvent>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void onTransfer(GiftTransferEvent event) {
				heard.add(event);
				// Cancelling inside the handler must stop the whole transfer.
				event.setCancelled(true);
			}
		}, plugin);
		type("Bob join", "Alice hold 276", "Alice /gift enviar Bob");
		assertSame(player("Alice"), heard.get(0).getPlayer());
		assertSame(player("Bob"), heard.get(0).getReceiver());
		// The event's item equals the held sword at damage 0.
		assertEquals(new ItemStack(Material.DIAMOND_SWORD, 1, (short) 0), heard.get(0).getItem());
		assertEquals(Material.DIAMOND_SWORD, player("Alice").getItemInHand().getType());
		assertEquals(0, stored().size());
		// Nothing happens after the cancelled event: no cooldown and no messages for either
		// player.
		assertTrue(AlphaGift.getCooldowns().isEmpty() && player("Alice").messages.isEmpty() && player("Bob").messages.isEmpty());
	}
}
