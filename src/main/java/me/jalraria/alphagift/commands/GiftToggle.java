/*
 * Switches whether the sending player accepts gifts by adding or removing their UUID in
 * AlphaGift's shared blocked list, which Gift checks before sending. Console senders get the
 * in-game-only message instead.
 */
package me.jalraria.alphagift.commands;

import java.util.List;
import java.util.UUID;

import me.jalraria.alphagift.AlphaGift;
import me.jalraria.alphagift.internal.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * <h1>Comando /alphagifttoggle</h1>
 * <br>
 * Bloqueia ou desbloqueia a receptação de
 * presentes globais para o jogador.
 *
 */
public final class GiftToggle implements CommandExecutor {

	Utils utils = new Utils();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("alphagifttoggle")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(utils.getMessage("ingame"));
				return true;
			}

			final Player player = (Player) sender;
			final List<UUID> dont = AlphaGift.getDont();
			// Toggling on means blocking: an absent UUID is added with the toggle-on message, and
			// a present one is removed with the toggle-off message.
			if (!dont.contains(player.getUniqueId())) {
				player.sendMessage(utils.getMessage("toggle-on"));
				dont.add(player.getUniqueId());
			} else {
				player.sendMessage(utils.getMessage("toggle-off"));
				dont.remove(player.getUniqueId());
			}
			return true;
		}
		return false;
	}
}
