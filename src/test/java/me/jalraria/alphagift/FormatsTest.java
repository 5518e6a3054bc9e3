/*
 * Tests three helpers on a started server: item text parsing and its round trip through
 * ItemSerializer, including the log for a bad amount; TimeAgo's Portuguese relative times; and
 * PreparedRunnable's start, run and stop callbacks. Because ServerTest enables the plugin first,
 * TimeAgo's unit table is filled before these run.
 */
package me.jalraria.alphagift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.jalraria.alphagift.serialization.ItemDeserializer;
import me.jalraria.alphagift.serialization.ItemSerializer;
import me.jalraria.alphagift.time.PreparedRunnable;
import me.jalraria.alphagift.time.TimeAgo;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class FormatsTest extends ServerTest {

	@Test
	void itemTextBuildsItemsAndSerializerWritesThemBack() {
		// Item text is id and amount, then semicolon-separated name=, comma-separated lore= and
		// enchants=name:level pairs. & colour codes become the section sign.
		final ItemStack sword = new ItemDeserializer("276 1 name=&bEspada; lore=&7a, &7b; enchants=sharpness:5,unbreaking:3")
				.build().getItem();
		final ItemMeta meta = sword.getItemMeta();
		assertEquals(Material.DIAMOND_SWORD, sword.getType());
		assertEquals("\u00a7bEspada", meta.getDisplayName());
		assertEquals(Arrays.asList("\u00a77a", "\u00a77b"), meta.getLore());
		final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
		enchants.put(Enchantment.getByName("DAMAGE_ALL"), 5);
		enchants.put(Enchantment.getByName("DURABILITY"), 3);
		// A LinkedHashMap compares equal to the meta's map, since Map equality ignores order.
		assertEquals(enchants, meta.getEnchants());
		// Round trip: writing the sword back to text and parsing it must give an equal stack, with
		// name, lore and enchants.
		assertEquals(sword, new ItemDeserializer(new ItemSerializer(sword).toString()).build().getItem());
		// id:data sets the data value, here 14, with an amount of 2.
		assertEquals(new ItemStack(Material.WOOL, 2, (short) 14), new ItemDeserializer("35:14 2").build().getItem());
		final ItemStack worn = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 200);
		// Damage 200 on a tool must also survive the round trip.
		assertEquals(worn, new ItemDeserializer(new ItemSerializer(worn).toString()).build().getItem());

		final List<String> logged = new ArrayList<String>();
		// Collects each log message so the error block from the deserializer can be checked.
		final Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		plugin.getLogger().addHandler(handler);
		// A non-numeric amount does not throw; build() returns, and the error goes to the plugin's
		// logger.
		new ItemDeserializer("276 y").build();
		plugin.getLogger().removeHandler(handler);
		assertTrue(logged.contains(" ##### ERROR - Invalid configuration #####"), logged.toString());
		assertTrue(logged.contains("   Message: Item amount must be an Integer."), logged.toString());
	}

	@Test
	void relativeTimeNamesTheLargestUnitsInPortuguese() {
		final Date now = new Date();
		// 26 hours is 1 day plus 2 hours, so two units are named.
		final Date before = new Date(now.getTime() - TimeUnit.HOURS.toMillis(26));
		assertEquals("h\u00e1 1 dia, 2 horas", TimeAgo.toRelative(before, now));
		// The duration is taken as an absolute value, so swapping the dates gives the same text.
		assertEquals("h\u00e1 1 dia, 2 horas", TimeAgo.toRelative(now, before));
		// Level 1 stops after the largest unit found, dropping the 2 hours.
		assertEquals("h\u00e1 1 dia", TimeAgo.toRelative(before, now, 1));
		// 60 days fit exactly 2 months with nothing left for smaller units, and mês ends in s, so
		// plural gives meses.
		assertEquals("h\u00e1 2 meses", TimeAgo.toRelative(new Date(now.getTime() - TimeUnit.DAYS.toMillis(60)), now));
		// 999 ms is below every unit in the table, so nothing is appended and the text is agora.
		assertEquals("agora", TimeAgo.toRelative(new Date(now.getTime() - 999), now));
	}

	@Test
	void aPreparedRunnableRunsEveryDelayUntilItStops() throws Exception {
		final List<String> calls = new CopyOnWriteArrayList<String>();
		final PreparedRunnable runnable = new PreparedRunnable() {
			@Override
			public void onStart() {
				calls.add("start");
			}

			@Override
			public void onRunning() {
				calls.add("run " + getElapsed());
			}

			@Override
			public void onStop() {
				calls.add("stop");
			}
		};
		// Stop after 2 runs; onRunning sees getElapsed 1, then 2.
		runnable.setStopAt(2);
		runnable.start(plugin, 1, false);
		await(() -> calls.contains("stop"));
		// Waiting past the stop checks that no run comes after onStop.
		Thread.sleep(1500);
		assertEquals(Arrays.asList("start", "run 1", "run 2", "stop"), calls);

		calls.clear();
		// The same object is started again, so its elapsed count must begin anew at 1.
		runnable.start(plugin, 1, true);
		await(() -> calls.contains("run 1"));
		// Stopping by hand after the first run must call onStop once and end the runs.
		runnable.stop();
		Thread.sleep(1500);
		assertEquals(Arrays.asList("start", "run 1", "stop"), calls);
	}
}
