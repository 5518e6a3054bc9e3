/*
 * Handles the gift command. With no arguments it opens the player's gifts menu; with the send word
 * it hands the held item to another online player; anything else prints a usage line. Sending
 * passes a chain of checks, each of which ends the command with its own message: cooldown, missing
 * name, self, offline target, blocked target and empty hand. Only after that is the cancellable
 * GiftTransferEvent fired, and only if it is not cancelled are the cooldown, the hand, the
 * database row, the messages and the sounds changed.
 */
package me.jalraria.alphagift.commands;

import java.util.Map;
import java.util.UUID;

import me.jalraria.alphagift.AlphaGift;
import me.jalraria.alphagift.events.GiftTransferEvent;
import me.jalraria.alphagift.internal.Database;
import me.jalraria.alphagift.internal.Menu;
import me.jalraria.alphagift.internal.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * <h1>Comando /gift</h1>
 * <br>
 * Caso não seapa comando + argumento, irá
 * inicar o menu de unboxing de pacotes de
 * presentes para o jogador que fez o comando.
 * <br>
 * Comando padrão: /gift <br>
 * Comando secundário de envio: /gift enviar
 *
 */
public final class Gift implements CommandExecutor {

	Utils utils = new Utils();
	Menu menu = new Menu();
	/**
	 * Read once when the executor is built, so AlphaGift must run sql before internal creates this
	 * class.
	 */
	Database database = AlphaGift.getStorage();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("alphagift")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(utils.getMessage("ingame"));
				return true;
			}
			final Player player = (Player) sender;
			if (args.length == 0) {
				player.openInventory(menu.allGifts(player.getUniqueId()));
				return true;/* Seus presentes :) */
			} else if (args[0].equalsIgnoreCase(utils.getMessage("command_send"))) {

				// The cooldown check comes first, so a player on cooldown gets the wait message
				// even when the name is missing or wrong.
				final Map<UUID, Integer> cooldowns = AlphaGift.getCooldowns();
				if (cooldowns.containsKey(player.getUniqueId())) {
					player.sendMessage(utils.getMessage("time"));
					return true;
				}
				if (args.length == 1) {
					player.sendMessage(utils.getMessage("inform"));
					return true;
				}
				// Compared with the player the name finds, which may be found by a prefix of the nick.
				if (player.equals(Bukkit.getPlayer(args[1]))) {
					player.sendMessage(utils.getMessage("self"));
					return true;
				}
				if (Bukkit.getPlayer(args[1]) == null) {
					player.sendMessage(utils.getMessage("notonline"));
					return true;
				}
				final Player target = Bukkit.getPlayer(args[1]);
				if (AlphaGift.getDont().contains(target.getUniqueId())) {
					player.sendMessage(utils.getMessage("blocked", target.getName()));
					return true;
				}
				// A null or air item means the hand is empty; the item is cloned so the stored
				// gift does not follow later changes to the slot.
				if (player.getItemInHand() != null && player.getItemInHand().getType() != Material.AIR) {
					final ItemStack item = player.getItemInHand().clone();
					final GiftTransferEvent transferEvent = new GiftTransferEvent(player, target, item);
					// Listeners receive this same clone, and that object is stored below, so any
					// change they make to it is what gets saved.
					Bukkit.getPluginManager().callEvent(transferEvent);
					if (transferEvent.isCancelled())
						return true;
					// The cooldown starts only when the event was not cancelled, using the
					// configured number of seconds (10 by default).
					cooldowns.put(player.getUniqueId(), AlphaGift.getInstance().getConfig().getInt("cooldown"));
					player.getInventory().setItemInHand(null);
					// The row is stamped with the current time; the receiver later collects the
					// gift from the gifts menu.
					database.insert(player.getUniqueId(), target.getUniqueId(), item);
					player.sendMessage(utils.getMessage("gift-sent", target.getName()));
					target.sendMessage(utils.getMessage("gift-received", player.getName()));
					player.getWorld().playSound(player.getLocation(), utils.getGiftSound(), 1, 1);
					target.getWorld().playSound(target.getLocation(), utils.getGiftSound(), 1, 1);
				} else player.sendMessage(utils.getMessage("warn"));
			} else {
				// Prints the usage line built from the label the player typed and the send word.
				sender.sendMessage(utils.getMessage("information", label, utils.getMessage("command_send")));
			}
			return true;
		}
		return false;
	}
}
