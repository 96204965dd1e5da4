/*
 * Answers the clan info subcommand for a player, either from the YAML clans store through ClansYML
 * (infoCMD) or from MySql (infoCMDMySql). With one argument it shows the sender's own clan. With
 * two it treats the second argument as a player name or a clan name and shows that clan. Both
 * paths check the Permissions.Info node from the plugin config first, and any other argument count
 * gets a usage error.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCMD {
	
	DestinyClans main;
	
	public InfoCMD(DestinyClans instance) {
		main = instance;
	}
	
	
	public void infoCMD(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			// Console senders are refused, and the language string's & color codes become the §
			// codes the client renders.
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		
		if (args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Info"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			// A null value at players.<name>.clan means the sender has no clan entry.
			String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
			if(clan != null) {
				Messages.CLAN_INFO_YML(p, clan);
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}
		else if (args.length == 2) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Info"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			// PIT is the list of player names that joining appends to, so a hit means args[1]
			// names a clan member and is resolved to that member's clan; this branch always
			// returns.
			List<String> players = ClansYML.getClans().getStringList("PIT");
			if(players.contains(args[1])) {
				String clan = ClansYML.getClans().getString("players." + args[1] + ".clan");
				if(args[1] != null && ClansYML.getClans().getString(clan) != null) {
					Messages.CLAN_INFO_YML(p, clan);
					return;
				}else {
					Messages.CLAN_DOESN_EXIST(p);
					return;
				}
			}
			
			// Reached only when args[1] is not a listed player.
			List<String> clans = ClansYML.getClans().getStringList("CL");
			// CL holds clan names, and here the raw argument itself is used as the clan key.
			if(clans.contains(args[1])) {
				String clan = args[1];
				if(args[1] != null && ClansYML.getClans().getString(clan) != null) {
					Messages.CLAN_INFO_YML(p, clan);
				}else {
					Messages.CLAN_DOESN_EXIST(p);
				}
				}else {
					Messages.CLAN_DOESN_EXIST(p);
				}
				
			}
		
		else {
			MsgCMD.CMD_INFO_ERROR(sender);
		}
	}
	public void infoCMDMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		
		if (args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Info"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String clan = MySql.getClan(p);
			if(clan != null) {
				Run.getInfo(p, clan);
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}
		else if (args.length == 2) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Info"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			// Clan names are tried before player names here, the reverse of the YAML order, so a
			// string that is both resolves as a clan.
			if(MySql.isClanExists(args[1])) {
				String clan = args[1];
				Run.getInfo(p, clan);
			}else if(MySql.isPlayerNameExists(args[1])) {
				//Player online
				if(Bukkit.getPlayerExact(args[1]) != null) {
					Player online = Bukkit.getPlayerExact(args[1]);
					String clan = MySql.getClan(online);
					Run.getInfo(p, clan);
				}
				else {
					// Offline targets are resolved by the UUID Bukkit maps the name to; a name
					// that never played is reported as a missing clan, after the lookup has
					// already run.
					OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
					String clan = MySql.getClanUUID(offline.getUniqueId().toString());
					if(!offline.hasPlayedBefore()) {
						Messages.CLAN_DOESN_EXIST(p);
						return;
					}else {
						Run.getInfo(p, clan);
					}
				}
			}else {
				Messages.CLAN_DOESN_EXIST(p);
			}
			
		}
		
		else {
			MsgCMD.CMD_INFO_ERROR(sender);
		}
	}
	
}
