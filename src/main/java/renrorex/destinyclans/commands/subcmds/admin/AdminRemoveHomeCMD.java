package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the admin remove-home subcommand, which expects three arguments (args[2] a player or clan
 * name) and the configured admin permission.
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
			// A player name gives that player's clan; anything else is taken as a clan name.
			String clan = MySql.isPlayerNameExists(args[2]) ? MySql.getClanPlayerName(args[2]) : args[2];
			if(!MySql.isClanExists(clan)){
				Messages.CLAN_DOESN_EXIST(p);
				return;
			}
			MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.removeHome(clan), MySql.getLeader(clan));
			Messages.CLAN_HOME_REMOVED(p, clan);
		}else{
			MsgCMD.CMD_ADMIN_REMOVEHOME_ERROR(sender);
		}
	}
	/**
	 * Same checks as above: players only, three arguments, admin permission; clans.yml has no
	 * homes to remove.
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
			// Homes are kept only in MySQL.
			Messages.HOME_NO_MYSQL(p);
		}else{
			MsgCMD.CMD_ADMIN_REMOVEHOME_ERROR(sender);
		}
	}
}
