/*
 * Bootstraps the gift plugin and holds its shared static state. onLoad stores the instance first,
 * then onEnable runs setup in a fixed order: the data folder, the default config, the database
 * connection, command and listener registration, the cooldown timer and the time unit names. The
 * order matters because sql reads the mysql section that config writes, and the Gift executor
 * reads the database when it is built. Any exception skips the remaining steps and disables the
 * plugin. The blocked list and the cooldown map are static and are shared by the commands and the
 * timer.
 */
package me.jalraria.alphagift;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.jalraria.alphagift.commands.Gift;
import me.jalraria.alphagift.commands.GiftToggle;
import me.jalraria.alphagift.internal.Database;
import me.jalraria.alphagift.internal.Events;
import me.jalraria.alphagift.time.TimeAgo;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * <h1>Classe principal das incumbências do plugin</h1>
 * <br>
 * Ao habilitar o plugin uma nova instância é
 * instanciada com as informações principais
 * como banco de dados, cooldown e jogadores
 * que estão bloqueando a receptação de presentes.
 * <br>
 * Também contém funções como criação de pastas
 * e configurações de arquivos do plugin (config.yml).
 *
 */
public final class AlphaGift extends JavaPlugin {

	/**
	 * Set in onLoad, which runs before onEnable, so every getInstance call made while enabling
	 * sees this plugin.
	 */
	private static AlphaGift instance;
	/**
	 * Stays null until sql runs; if enabling fails before that step it remains null, and onDisable
	 * checks for this.
	 */
	private static Database database;
	/**
	 * UUIDs of players who refuse gifts: GiftToggle adds and removes them, and Gift rejects any
	 * target found here.
	 */
	private static final List<UUID> dont = new ArrayList<UUID>();
	/**
	 * Maps a sender's UUID to the seconds left before they may send again; Gift stores the
	 * configured cooldown here and the timer counts it down.
	 */
	private static final Map<UUID, Integer> cooldowns = new ConcurrentHashMap<UUID, Integer>();

	@Override
	public void onLoad() {
		instance = this;
	}

	@Override
	public void onEnable() {
		try {
			// All steps share one catch, so a failure in any step skips every later one.
			folder();
			config();
			sql();
			internal();
			scheduler();
			time();
		} catch (Exception exception) {
			getLogger().severe("Falha ao habilitar plugin: " + exception.getMessage());
			// Turns the plugin off instead of leaving it half set up.
			this.setEnabled(false);
		}
	}

	@Override
	public void onDisable() {
		try {
			// database is null if enabling failed before sql, and the connection is null if
			// connecting failed, so both are checked before closing.
			if (database != null && database.getConnection() != null && !database.getConnection().isClosed())
				database.disconnect();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	private void folder() throws IOException {
		if (!this.getDataFolder().exists())
			this.getDataFolder().mkdir();
		final File file = new File(this.getDataFolder(), "config.yml");
		// The file is created only when absent, so an existing config is never overwritten here.
		if (!file.exists())
			file.createNewFile();
	}

	private void config() {
		// LinkedHashMap keeps insertion order, so missing keys are added in the order written
		// here.
		final Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("cooldown", 10); // SEGUNDOS.
		map.put("sound", "LEVEL_UP");
		map.put("messages.ingame", "&cSomente jogadores IN-GAME podem enviar presentes!");
		map.put("messages.time", "&cAguarde para presentear novamente!");
		map.put("messages.inform", "&cPresenteie um amigo! Mas você deve informar seu nick primeiro...");
		map.put("messages.self", "&cEpa.. Você não pode presentear a sí!");
		map.put("messages.notonline", "&cOops.. Parece que este jogador não está online!");
		map.put("messages.warn", "&cEnvie um item como presente para seu amigo, pegue-o na mão!");
		map.put("messages.gift-sent", "&aPresentado, &e{0} &arecebeu o seu presente!");
		map.put("messages.gift-received", "&aPresente recebido de &e{0} &av\u00e1 ver oque \u00e9!");
		map.put("messages.blocked", "&e{0} &cn\u00e3o quer receber presentes no momento.");
		map.put("messages.toggle-on", "&cAgora, voc\u00ea n\u00e3o pode mais receber presentes.");
		map.put("messages.toggle-off", "&aAgora, voc\u00ea pode receber presentes.");
		// Gift fills {0} with the typed command label and {1} with the command_send word, for
		// example /gift enviar.
		map.put("messages.information", "&eEnvie para seus amigos presentes usando &6/{0} {1}&e!");
		// Also the send subcommand itself: Gift compares args[0] with this value, so changing it
		// renames the subcommand.
		map.put("messages.command_send", "enviar");
		map.put("menu.empty", "339 1 name=&fViish...; lore=&cParece que n\u00e3o, &ch\u00e1 presentes por aqui!");
		map.put("menu.collected", "166 1 name=&7Presente recolhido &c<3");
		map.put("menu.all.title", "&0Seus Presentes &9({0})");
		map.put("menu.all.item_1", "&f{0}");
		map.put("menu.all.item_2", new ArrayList<String>(Arrays.asList("&3Enviou &b{0} presentes &3para voc\u00ea.")));
		map.put("menu.sent.title", "&0Presentes de &9{0}");
		map.put("menu.sent.item", new ArrayList<String>(Arrays.asList("&7&oRecebido {0}.")));
		//MYSQL
		map.put("mysql.use", false);
		map.put("mysql.host", "localhost");
		map.put("mysql.port", "3306");
		map.put("mysql.user", "root");
		map.put("mysql.pass", "???");
		map.put("mysql.name", "alphagift");
		// Only keys absent from the loaded config are set, so values the owner edited survive
		// every start; saveConfig then writes out the added defaults.
		map.forEach((k, v) -> {
			if (!getConfig().contains(k)) {
				getConfig().set(k, v);
			}
		});
		saveConfig();
	}

	private void sql() throws SQLException {
		// Relies on config having added the mysql defaults first; without them this section would
		// be null.
		final ConfigurationSection section = getConfig().getConfigurationSection("mysql");
		database = new Database();
		// When use is false the SQLite file is used instead, and host, port, user, pass and name
		// are ignored.
		database.connect(section.getBoolean("use"), section.getString("host"),
				section.getString("port"), section.getString("user"),
				section.getString("pass"), section.getString("name"));
	}

	private void internal() {
		// getCommand returns null for a name the plugin does not declare, and the resulting
		// exception ends enabling through the catch in onEnable.
		getCommand("gift").setExecutor(new Gift());
		getCommand("gifttoggle").setExecutor(new GiftToggle());
		Bukkit.getPluginManager().registerEvents(new Events(), this);
	}

	private void scheduler() {
		// Runs every 20 ticks, about once a second, after a first delay of 20 ticks, and lowers
		// each cooldown by one.
		final BukkitRunnable runnable = new BukkitRunnable() {
			@Override
			public void run() {
				final Iterator<Map.Entry<UUID, Integer>> iterator = AlphaGift.getCooldowns().entrySet().iterator();
				while (iterator.hasNext()) {
					final Map.Entry<UUID, Integer> entry = iterator.next();
					// An entry at 1 or below is removed rather than lowered, so a cooldown of 10
					// ends on the tenth run, about 10 seconds after the gift, and one of 0 on the first.
					if (entry.getValue() <= 1)
						iterator.remove();
					else entry.setValue(entry.getValue() - 1);
				}
			}
		};
		runnable.runTaskTimerAsynchronously(this, 20, 20);
	}

	private void time() {
		// Each name maps to its unit length in milliseconds, with a month taken as 30 days and a
		// year as 365; GiftCollectEvent passes times to TimeAgo.toRelative, which is in the same
		// class as this map.
		TimeAgo.getNames().put("ano", TimeUnit.DAYS.toMillis(365));
		TimeAgo.getNames().put("mês", TimeUnit.DAYS.toMillis(30));
		TimeAgo.getNames().put("semana", TimeUnit.DAYS.toMillis(7));
		TimeAgo.getNames().put("dia", TimeUnit.DAYS.toMillis(1));
		TimeAgo.getNames().put("hora", TimeUnit.HOURS.toMillis(1));
		TimeAgo.getNames().put("minuto", TimeUnit.MINUTES.toMillis(1));
		TimeAgo.getNames().put("segundo", TimeUnit.SECONDS.toMillis(1));
	}

	public static AlphaGift getInstance() {
		return instance;
	}

	/**
	 * Returns the Database created by sql, or null before that step or if enabling failed earlier.
	 */
	public static final Database getStorage() {
		return database;
	}

	/**
	 * Returns the live list, not a copy, so callers change the shared state directly.
	 */
	public static List<UUID> getDont() {
		return dont;
	}

	/**
	 * Returns the live map that both Gift and the countdown timer change.
	 */
	public static Map<UUID, Integer> getCooldowns() {
		return cooldowns;
	}
}
