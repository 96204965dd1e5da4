/*
 * Removes a named member from the sender's clan, with one method for each storage backend. kickCMD
 * edits the clans.yml tree and saves it. kickCMDMySql deletes the target's player and stats rows
 * through MySql, rewrites the clan row, and clears the target's Run data and tag. Both methods
 * check things in the same order: a player sender, exactly two arguments, the configured kick
 * permission, clan membership, then leadership, and each failure sends a Messages or MsgCMD reply.
 * After a kick, online members are told and the target is dropped from the AllyTeamChat and
 * TeamChat sets on the plugin instance.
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

public class KickCMD {
	
	/**
	 * Plugin instance, read for the permission nodes in its configuration and for its AllyTeamChat
	 * and TeamChat sets.
	 */
	DestinyClans main;
	
	public KickCMD(DestinyClans instance) {
		
		main = instance;
	}
	
	/**
	 * args[0] is the subcommand word and args[1] the target name, so "kick Steve" gives length 2;
	 * any other length prints the kick usage error.
	 */
	public void kickCMD(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			// Language strings use & for colour codes, which are turned into the § sign that
			// Minecraft chat expects.
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 2) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Kick"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			// The clan is found by the sender's name under players.<name>.clan, and null means the
			// sender has no clan.
			String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
			if(clan != null) {
				// Leadership is a name match against <clan>.creator, and the creator must also be
				// listed in <clan>.members; both failures send the same NOT_THE_CREATOR reply.
				if(ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
					if(ClansYML.getClans().getStringList(clan + ".members").contains(p.getName())){
						if(args[1] != null) {
							// The creator cannot kick themselves out of their own clan.
							if(args[1].equals(p.getName())) {
								Messages.CANT_LEAVE_OWNER(p);
								return;
							}
							// The edited member list is written back with set, the target's clan
							// entry is cleared and the name is dropped from PIT, and one saveClans
							// call then persists all three changes.
							List<String> a = ClansYML.getClans().getStringList(clan + ".members");
							if(a.contains(args[1])) {
								a.remove(args[1]);
								ClansYML.getClans().set(clan + ".members", a);
								ClansYML.getClans().set("players." + args[1] + ".clan", null);
								List<String> PIT = ClansYML.getClans().getStringList("PIT");
								PIT.remove(args[1]);
								ClansYML.getClans().set("PIT", PIT);
								ClansYML.saveClans();
								Player target = Bukkit.getPlayerExact(args[1]);
								if(target != null) {
									Messages.KICKED_FROM_CLAN(target, p.getName(), clan);
								}
								// a no longer holds the kicked name, so only the remaining online
								// members get KICKED_PLAYER, while the target got KICKED_FROM_CLAN
								// just above.
								for(String s : a) {
									if(Bukkit.getPlayerExact(s) != null) {
										Player p2 = Bukkit.getPlayerExact(s);
										Messages.KICKED_PLAYER(p2, args[1]);
									}
								}
								// The chat sets hold the online target's Player object.
								if(main.AllyTeamChat.contains(Bukkit.getPlayerExact(args[1]))) {
									main.AllyTeamChat.remove(Bukkit.getPlayerExact(args[1]));
								}
								if(main.TeamChat.contains(Bukkit.getPlayerExact(args[1]))) {
									main.TeamChat.remove(Bukkit.getPlayerExact(args[1]));
								}
								return;
							}
							// Reached only when args[1] is not in the member list.
							Messages.PLAYER_NOT_IN_YOUR_CLAN(p);
						}else {
							MsgCMD.CMD_KICK_ERROR(sender);
						}
					}else {
						Messages.NOT_THE_CREATOR(p);
					}
				}else {
					Messages.NOT_THE_CREATOR(p);
				}
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}else {
			MsgCMD.CMD_KICK_ERROR(sender);
		}
	}
	
	/**
	 * After the leader check, the target must exist in the player table. An online target is
	 * resolved with getPlayerExact, while an offline one goes through getOfflinePlayer and must
	 * have played before, so that its UUID can key the deletions.
	 */
	public void kickCMDMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 2) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Kick"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String clan = MySql.getClan(p);
			if(clan != null) {
				if(MySql.getLeader(clan).equals(p.getName())) {
					if(args[1].equals(p.getName())) {
						Messages.CANT_LEAVE_OWNER(p);
						return;
					}
					if(MySql.isPlayerNameExists(args[1])) {
						if(Bukkit.getPlayerExact(args[1]) != null) {
							Player online = Bukkit.getPlayerExact(args[1]);
							List<String> a = MySql.getListMembersList(clan);
							if(a.contains(online.getName())) {
								// The player and stats rows are deleted by UUID. The clan row is
								// then rewritten, with removeMember giving the new count and
								// removeMemberList the new list, and every other column is read
								// back so it is kept.
								MySql.deletePlayer(online.getUniqueId().toString());
								MySql.deleteStats(online.getUniqueId().toString());
								MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.removeMember(clan), MySql.removeMemberList(clan, online.getName()), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
								// Run.removeData and removeTag are keyed by the same UUID string
								// as the deleted rows.
								Run.removeData(online.getUniqueId().toString());
								Run.removeTag(online.getUniqueId().toString());
								if(online != null) {
									Messages.KICKED_FROM_CLAN(online, p.getName(), clan);
								}
								// The member list was read before the removal, so the kicked
								// player is skipped.
								for(String s : a) {
									Player pl = Bukkit.getPlayerExact(s);
									if(pl != null && pl != online) {
										Messages.KICKED_PLAYER(pl, online.getName());
									}
								}
								if(main.AllyTeamChat.contains(Bukkit.getPlayerExact(args[1]))) {
									main.AllyTeamChat.remove(Bukkit.getPlayerExact(args[1]));
								}
								if(main.TeamChat.contains(Bukkit.getPlayerExact(args[1]))) {
									main.TeamChat.remove(Bukkit.getPlayerExact(args[1]));
								}
								return;
							}
							Messages.PLAYER_NOT_IN_YOUR_CLAN(p);
						}else {
							// Offline branch: the kicked player gets no direct message, and the
							// members are told using the typed name args[1].
							OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
							if(!offline.hasPlayedBefore()) {
								Messages.PLAYER_DOESN_EXIST(p);
								return;
							}
							List<String> a = MySql.getListMembersList(clan);
							if(a.contains(offline.getName())) {
								MySql.deletePlayer(offline.getUniqueId().toString());
								MySql.deleteStats(offline.getUniqueId().toString());
								MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.removeMember(clan), MySql.removeMemberList(clan, args[1]), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
								Run.removeData(offline.getUniqueId().toString());
								Run.removeTag(offline.getUniqueId().toString());
								// a was read before ReplaceClan and can still hold args[1], but
								// getPlayerExact gives null for that offline name, so only online
								// members are notified.
								for(String s : a) {
									Player pl = Bukkit.getPlayerExact(s);
									if(pl != null) {
										Messages.KICKED_PLAYER(pl, args[1]);
									}
								}
								if(main.AllyTeamChat.contains(Bukkit.getPlayerExact(args[1]))) {
									main.AllyTeamChat.remove(Bukkit.getPlayerExact(args[1]));
								}
								if(main.TeamChat.contains(Bukkit.getPlayerExact(args[1]))) {
									main.TeamChat.remove(Bukkit.getPlayerExact(args[1]));
								}
								return;
							}
							Messages.PLAYER_NOT_IN_YOUR_CLAN(p);
						}
					}else {
						Messages.PLAYER_DOESN_EXIST(p);
					}
				}else {
					Messages.NOT_THE_CREATOR(p);
				}
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}else {
			MsgCMD.CMD_KICK_ERROR(sender);
		}
	}
}
