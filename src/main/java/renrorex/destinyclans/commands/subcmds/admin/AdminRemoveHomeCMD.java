package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the admin remove-home subcommand, which expects three arguments and the configured admin
 * permission.
 */
public class AdminRemoveHomeCMD {
	DestinyClans main;
	public AdminRemoveHomeCMD(DestinyClans instance) {
		this.main = instance;
	}
	/**
	 * Only an in-game sender with exactly three arguments passes; other counts get the usage
	 * message.
	 */
	public void homeMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if (args.length == 3) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
		}else{
			MsgCMD.CMD_ADMIN_REMOVEHOME_ERROR(sender);
		}
	}
	/**
	 * Same checks as above: players only, three arguments, admin permission.
	 */
	public void homeYML(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if (args.length == 3) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
		}else{
			MsgCMD.CMD_ADMIN_REMOVEHOME_ERROR(sender);
		}
	}
}
