package me.jalraria.alphagift;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.jalraria.alphagift.internal.Stack;

import org.bukkit.craftbukkit.v1_8_R1.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder and loads the plugin from the classpath's plugin.yml,
 * as the console loads it from its jar; the tests then type console lines.
 */
abstract class ServerTest {

	@TempDir
	File folder;
	CraftServer server;
	AlphaGift plugin;

	/** The config.yml that the owner left before the start, or null for none. */
	String config() throws Exception {
		return null;
	}

	@BeforeEach
	void start() throws Exception {
		// The plugin's classes stay loaded between tests, and with them its static state.
		AlphaGift.getCooldowns().clear();
		AlphaGift.getDont().clear();
		server = new CraftServer(folder);
		final String config = config();
		if (config != null) {
			new File(folder, "plugins/AlphaGift").mkdirs();
			Files.write(new File(folder, "plugins/AlphaGift/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		plugin = (AlphaGift) server.load(getClass().getClassLoader());
	}

	@AfterEach
	void stop() throws Exception {
		server.stop();
	}

	void type(String... lines) throws Exception {
		for (String line : lines)
			server.perform(line);
	}

	CraftPlayer player(String name) {
		return server.getPlayer(name);
	}

	Inventory open(String name) {
		return player(name).getOpenInventory().getTopInventory();
	}

	/** The gifts stored for Bob, the receiver in every test. */
	List<Stack> stored() {
		return new ArrayList<Stack>(AlphaGift.getStorage().getReceived(player("Bob").getUniqueId()));
	}

	static String last(List<String> messages) {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1).replaceAll("\u00a7.", "");
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}
}
