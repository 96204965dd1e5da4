/*
 * Handles clan deletion for the YAML store and for MySQL. Only the clan's creator (the leader in
 * MySQL) may delete, and only while the member count is exactly one. Deletion takes two calls:
 * while the player is not in DestinyClans.confirmDelete, the call goes to Runnables.deleteCMD. A
 * call made while the player is in that set removes the clan, strips its name from other clans'
 * war and ally lists, takes the player out of both team-chat sets and clears the player's clan
 * data.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.methods.Runnables;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteCMD {
	
	DestinyClans main;
	public DeleteCMD(DestinyClans instance) {
		this.main = instance;
	}
	
	/**
	 * YAML deletion. It expects args to hold only the subcommand.
	 */
	public void deleteCMD(CommandSender sender, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		if (args.length == 1) {
			if (!p.hasPermission(main.getConfig().getString("Permissions.Delete"))) {
				Messages.NO_PERMISSION(p);
				return;
			} else {
				String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
				if (clan != null) {
					// The creator is compared by exact, case-sensitive player name.
					if (ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
						if (ClansYML.getClans().getStringList(clan + ".members").size() == 1) {
							if (DestinyClans.confirmDelete.contains(p)) {
								// Setting the clan key to null drops its whole section. The
								// player's clan link is still set here, and the next lines use it
								// to find the name to remove from CL.
								ClansYML.getClans().set(clan, null);
								List<String> c = ClansYML.getClans().getStringList("CL");
								c.remove(ClansYML.getClans().getString("players." + p.getName() + ".clan"));
								ClansYML.getClans().set("CL", c);
								
								// Iterates the already-updated CL list, so the deleted clan is
								// skipped. Every other clan listing it under wars or allys loses
								// that entry, with a save after each change.
								for (String s : ClansYML.getClans().getStringList("CL")) {
									List<String> wars = ClansYML.getClans().getStringList(s + ".wars");
									if (wars.contains(clan)) {
										wars.remove(clan);
										ClansYML.getClans().set(s + ".wars", wars);
										ClansYML.saveClans();
									}
									List<String> allys = ClansYML.getClans().getStringList(s + ".allys");
									if (allys.contains(clan)) {
										allys.remove(clan);
										ClansYML.getClans().set(s + ".allys", allys);
										ClansYML.saveClans();
									}
								}
								
								// Removes the player from both chat sets, so a clanless player is
								// no longer routed to team or ally chat.
								if (main.AllyTeamChat.contains(p))
									main.AllyTeamChat.remove(p);
								if (main.TeamChat.contains(p))
									main.TeamChat.remove(p);
								// The player link is cleared only after the CL removal that needed
								// it. Dropping the name from PIT lets CreateCMD accept this player
								// again.
								ClansYML.getClans().set("players." + p.getName() + ".clan", null);
								List<String> b = ClansYML.getClans().getStringList("PIT");
								b.remove(p.getName());
								ClansYML.getClans().set("PIT", b);
								ClansYML.saveClans();
								Messages.YOU_LEFT_CLAN(p, clan);
							} else {
								Runnables.deleteCMD(p, clan);
							}
						} else {
							Messages.CANT_LEAVE_OWNER(p);
						}
					} else {
						Messages.NOT_THE_CREATOR(p);
					}
				} else {
					Messages.NOT_IN_A_CLAN(p);
				}
			}
			
		} else {
			MsgCMD.CMD_DELETE_ERROR(sender);
		}
	}
	
	/**
	 * MySQL deletion, with the same checks and confirmation step as the YAML path.
	 */
	public void deleteCMDMySql(CommandSender sender, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		if (args.length == 1) {
			if (!p.hasPermission(main.getConfig().getString("Permissions.Delete"))) {
				Messages.NO_PERMISSION(p);
				return;
			} else {
				String clan = MySql.getClan(p);
				if (clan != null) {
					if (MySql.getLeader(clan).equals(p.getName())) {
						if (MySql.getMembers(clan) == 1) {
							if (DestinyClans.confirmDelete.contains(p)) {
								
								// Wars and allys are stored as one string joined by " - ". For
								// example, "Red - Blue" splits into Red and Blue, and each of
								// those clans is rewritten by ReplaceClan with every other field
								// passed back as read.
								String wars = MySql.getClanWars(clan);
								String allys = MySql.getClanAllys(clan);
								
								if(wars != null) {
									for (String s : wars.split(" - ")) {
										MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s), MySql.getMembersList(s), MySql.getClanAllys(s), MySql.removeWar(s, clan), MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
									}
								}
								
								if(allys != null) {
									for (String s : allys.split(" - ")) {
										MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s), MySql.getMembersList(s), MySql.removeAlly(s, clan), MySql.getClanWars(s), MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
									}
								}
								
								if (main.AllyTeamChat.contains(p))
									main.AllyTeamChat.remove(p);
								if (main.TeamChat.contains(p))
									main.TeamChat.remove(p);
								
								// Deletes the player and stats rows and the cached data for each
								// member; with one member, that is the leader.
								for (String s : MySql.getListMembersList(clan)) {
									String UUID = MySql.getUUIDString(s);
									MySql.deletePlayer(UUID);
									MySql.deleteStats(UUID);
									Run.removeData(UUID);
									Run.removeTag(UUID);
								}
								
								String UUID = p.getUniqueId().toString();
								
								// The clan row goes last, after the members' rows; the leader's
								// cached entries are then removed once more by UUID.
								MySql.deleteClan(clan);
								
								Run.removeData(UUID);
								Run.removeTag(UUID);
								
								Messages.YOU_LEFT_CLAN(p, clan);
							} else {
								Runnables.deleteCMD(p, clan);
							}
						} else {
							Messages.CANT_LEAVE_OWNER(p);
						}
					} else {
						Messages.NOT_THE_CREATOR(p);
					}
				} else {
					Messages.NOT_IN_A_CLAN(p);
				}
			}
		} else {
			MsgCMD.CMD_DELETE_ERROR(sender);
		}
	}
}
