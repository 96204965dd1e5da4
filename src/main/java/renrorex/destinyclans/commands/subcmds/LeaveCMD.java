/*
 * Lets a member who is not the leader leave their clan through a two-step confirmation. If the
 * sender is not in DestinyClans.confirmLeave, Runnables.LeaveCMD is called in place of the leave,
 * and the leave itself happens on a later call while the sender is in that set. The YAML variant
 * edits members, the player's clan entry and the PIT list, then saves. The MySQL variant rewrites
 * the clan row and deletes the player's rows and Run data. A leader is refused in both, with a
 * different reply when they are the only member.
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

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCMD {
	
	DestinyClans main;
	
	public LeaveCMD(DestinyClans instance) {
		
		main = instance;
	}
	
	@SuppressWarnings("deprecation")
	public void leaveCMD(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Leave"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
			if(clan != null) {
				// The check is negated, so only a member who is not the creator may leave.
				if(!ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
					if(DestinyClans.confirmLeave.contains(p)) {
						List<String> a = ClansYML.getClans().getStringList(clan + ".members");
						a.remove(p.getName());
						ClansYML.getClans().set(clan + ".members", a);
						// The list no longer holds the sender, so only the remaining online
						// members are told.
						for(String s : a) {
							if(Bukkit.getPlayerExact(s) != null) {
								Player p2 = Bukkit.getPlayerExact(s);
								Messages.PLAYER_LEFT_CLAN(p2, p.getName());
							}
						}
						if(main.AllyTeamChat.contains(p)) {
							main.AllyTeamChat.remove(p);
						}
						if(main.TeamChat.contains(p)) {
							main.TeamChat.remove(p);
						}
						ClansYML.getClans().set("players." + p.getName() + ".clan", null);
						List<String> b = ClansYML.getClans().getStringList("PIT");
						b.remove(p.getName());
						ClansYML.getClans().set("PIT", b);
						ClansYML.saveClans();
						Messages.YOU_LEFT_CLAN(p, clan);
					}else {
						Runnables.LeaveCMD(p, clan);
					}
				}else {
					// A creator alone in the clan (list size 1) gets NEED_REMOVE_FIRST; with more
					// members they get CANT_LEAVE_OWNER.
					if(ClansYML.getClans().getStringList(clan + ".members").size() == 1) {
						Messages.NEED_REMOVE_FIRST(p);
					}else {
						Messages.CANT_LEAVE_OWNER(p);
					}
				}
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}else {
			MsgCMD.CMD_LEAVE_ERROR(sender);
			return;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void leaveCMDMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Leave"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String clan = MySql.getClan(p);
			if(clan != null) {
				if(!MySql.getLeader(clan).equals(p.getName())) {
					if(DestinyClans.confirmLeave.contains(p)) {
						// removeMember and removeMemberList supply the new count and list, and
						// every other clan column is read back and kept.
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.removeMember(clan), MySql.removeMemberList(clan, p.getName()), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						String Members = MySql.getMembersList(MySql.getClan(Bukkit.getPlayerExact(p.getName())));
						// The stored member list is one string joined by " - ", so "Alex - Sam"
						// splits into Alex and Sam, and the sender is skipped by reference.
						String[] parts = Members.split(" - ");
						for(String s : parts) {
							Player pl = Bukkit.getPlayerExact(s);
							if(pl != null && pl != p) {
								Messages.PLAYER_LEFT_CLAN(pl, p.getName());
							}
						}
						if(main.AllyTeamChat.contains(p)) {
							main.AllyTeamChat.remove(p);
						}
						if(main.TeamChat.contains(p)) {
							main.TeamChat.remove(p);
						}
						// The player and stats rows are deleted after the notify loop, and Run's
						// data and tag for the same UUID are then cleared.
						MySql.deletePlayer(p.getUniqueId().toString());
						MySql.deleteStats(p.getUniqueId().toString());
						Run.removeData(p.getUniqueId().toString());
						Run.removeTag(p.getUniqueId().toString());
						Messages.YOU_LEFT_CLAN(p, clan);
					}else {
						Runnables.LeaveCMD(p, clan);
					}
				}else {
					// The leader is refused, and the reply depends on the count from getMembers:
					// exactly 1 gives NEED_REMOVE_FIRST.
					if(MySql.getMembers(clan) == 1) {
						Messages.NEED_REMOVE_FIRST(p);
					}else {
						Messages.CANT_LEAVE_OWNER(p);
					}
				}
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}else {
			MsgCMD.CMD_LEAVE_ERROR(sender);
			return;
		}
	}
}
