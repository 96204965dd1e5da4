/*
 * Removes a named player from their clan on an admin's command, using one of two stores: kickYML
 * edits the clans.yml lists, and kickMySql deletes the player's rows and rewrites the clan row
 * through MySql. Both methods accept only a Player sender with exactly three arguments and check
 * the permission node set at Permissions.Admin. The target name comes from args[2]. Each method
 * tells the kicked player and the online members who remain, then drops the target from the
 * plugin's TeamChat and AllyTeamChat collections. Each method reads and writes only its own store.
 */
package renrorex.destinyclans.commands.subcmds.admin;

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

public class AdminKickCMD {
	/**
	 * Plugin instance, used for the config (the admin permission node) and for the shared chat
	 * collections.
	 */
	DestinyClans main;
	public AdminKickCMD(DestinyClans instance) {
		this.main = instance;
	}
	/**
	 * Reads and writes only the ClansYML store: the PIT list, players.<name>.clan and
	 * <clan>.members.
	 */
	public void kickYML(CommandSender sender, String[] args) {
		// Console and other non-player senders get the CONSOLE_COMMAND text, with & colour codes
		// turned into § codes.
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		// The argument count is checked before the permission, so a wrong count gets the usage
		// error even from someone without the permission.
		if(args.length == 3){
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
			String name = args[2];
			List<String> PIT = ClansYML.getClans().getStringList("PIT");
			// Being listed in PIT is the test for being in a clan; a name not listed falls through
			// to PLAYER_DOESN_EXIST.
			if(PIT.contains(name)){
				String clan = ClansYML.getClans().getString("players."+name+".clan");
				// The member list is read before anything changes. The edited lists are written
				// back with set, and a single saveClans call persists all three changes.
				List<String> members = ClansYML.getClans().getStringList(clan+".members");
				PIT.remove(name);
				members.remove(name);
				ClansYML.getClans().set(clan+".members", members);
				ClansYML.getClans().set("players."+name+".clan", null);
				ClansYML.getClans().set("PIT", PIT);
				ClansYML.saveClans();
				Player target = Bukkit.getPlayerExact(name);
				if(target != null){
					Messages.KICKED_FROM_CLAN(target, p.getName(), clan);
				}
				// This loop runs after the name was removed from members, so the kicked player
				// gets only KICKED_FROM_CLAN and never KICKED_PLAYER.
				for(String s : members){
					if(Bukkit.getPlayerExact(s) != null){
						Player p2 = Bukkit.getPlayerExact(s);
						Messages.KICKED_PLAYER(p2, name);
					}
				}
				// getPlayerExact finds only online players, so these checks clear the chat modes
				// of a target who is online at the moment of the kick.
				if(main.AllyTeamChat.contains(Bukkit.getPlayerExact(name))){
				main.AllyTeamChat.remove(Bukkit.getPlayerExact(name));
			}
				if(main.TeamChat.contains(Bukkit.getPlayerExact(name))){
				main.TeamChat.remove(Bukkit.getPlayerExact(name));
			}
				return;
			}
			Messages.PLAYER_DOESN_EXIST(p);
		}else{
			MsgCMD.CMD_ADMIN_KICK_ERROR(sender);
		}
	}
	/**
	 * Works on the MySql store and looks the player up by name first.
	 */
	public void kickMySql(CommandSender sender, String[] args) {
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
			final String name = args[2];
			// An online target takes the branch below; anyone else is resolved by name through
			// getOfflinePlayer further down.
			if (MySql.isPlayerNameExists(name)) {
				if (Bukkit.getPlayerExact(name) != null) {
					Player online = Bukkit.getPlayerExact(name);
					String clan = MySql.getClan(online);
					// The member list is read before the deletes, so it still holds the kicked
					// player; the loop below skips them by identity.
					List<String> members = MySql.getListMembersList(clan);
					MySql.deletePlayer(online.getUniqueId().toString());
					MySql.deleteStats(online.getUniqueId().toString());
					// Rewrites the clan row with each stored field read again, except the member
					// count and member list, which come from removeMember and from
					// removeMemberList for this name.
					MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.removeMember(clan), MySql.removeMemberList(clan, online.getName()), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
					Run.removeData(online.getUniqueId().toString());
					Run.removeTag(online.getUniqueId().toString());
					Messages.KICKED_FROM_CLAN(online, p.getName(), clan);
					for (String s : members) {
						Player pl = Bukkit.getPlayerExact(s);
						if(pl != null && pl != online) {
							Messages.KICKED_PLAYER(pl, online.getName());
						}
					}
					if(main.AllyTeamChat.contains(Bukkit.getPlayerExact(name))){
						main.AllyTeamChat.remove(Bukkit.getPlayerExact(name));
					}
					if(main.TeamChat.contains(Bukkit.getPlayerExact(name))){
						main.TeamChat.remove(Bukkit.getPlayerExact(name));
					}
					return;
				}
				    // Reached when MySql knows the name but the player is offline; a name that
				    // never joined the server gets CLAN_DOESN_EXIST.
				    OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
					String clan = MySql.getClanUUID(offline.getUniqueId().toString());
					if(!offline.hasPlayedBefore()) {
						Messages.CLAN_DOESN_EXIST(p);
						return;
					}
					List<String> members = MySql.getListMembersList(clan);
					MySql.deletePlayer(offline.getUniqueId().toString());
					MySql.deleteStats(offline.getUniqueId().toString());
					MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.removeMember(clan), 
					MySql.removeMemberList(clan, offline.getName()), MySql.getClanAllys(clan), MySql.getClanWars(clan), 
					MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
					Run.removeData(offline.getUniqueId().toString());
					Run.removeTag(offline.getUniqueId().toString());
					// No skip is needed here, because the kicked player is offline and
					// getPlayerExact returns null for them.
					for (String s : members) {
						Player pl = Bukkit.getPlayerExact(s);
						if(pl != null) {
							Messages.KICKED_PLAYER(pl, offline.getName());
						}
					}
					if(main.AllyTeamChat.contains(Bukkit.getPlayerExact(name))){
						main.AllyTeamChat.remove(Bukkit.getPlayerExact(name));
					}
					if(main.TeamChat.contains(Bukkit.getPlayerExact(name))){
						main.TeamChat.remove(Bukkit.getPlayerExact(name));
					}
					return;
			}
			// The name is not known to MySql as a player.
			Messages.PLAYER_DOESN_EXIST(p);
		} else {
			MsgCMD.CMD_ADMIN_KICK_ERROR(sender);
		}
	}
}
