/*
 * Lets a player with the permission node named at Permissions.Admin in the config see the admin
 * help. The admin help shows only when exactly one argument is given; any other count gets the
 * usage error.
 */
package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCMD {

	DestinyClans main;

	public AdminCMD(DestinyClans instance) {
		this.main = instance;
	}

	public void adminCMD(CommandSender sender, String[] args) {
		// Console senders get the CONSOLE_COMMAND language text, with each & turned into the
		// colour code character.
		if (!(sender instanceof Player)) {
			sender.sendMessage(
					DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", ChatColor.COLOR_CHAR + ""));
			return;
		}
		Player p = (Player) sender;
		if (args.length == 1) {
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Admin"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			Messages.ADMINHELP(sender);
		} else
			MsgCMD.CMD_ADMIN_ERROR(sender);
	}
}
