/*
 * Hands a clan's leadership to another member on an admin's command, with args[2] naming a player
 * or a clan and args[3] naming the new leader. leaderYML stores the new leader under
 * <clan>.creator in clans.yml. leaderMySql rewrites every member's player row, then the clan row,
 * with the new leader as the last value. Both methods need a Player sender, exactly four arguments
 * and the Permissions.Admin node, and both refuse a new leader who is not in the clan's member
 * list. The Broadcast.Leader setting chooses between one server broadcast and direct messages to
 * the online members and the admin.
 */
package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminLeaderCMD {
	DestinyClans main;
	public AdminLeaderCMD(DestinyClans instance) {
		this.main = instance;
	}
	/**
	 * Works on the ClansYML store; args[2] may be a player name or, failing that, a clan name.
	 */
	public void leaderYML(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		// The argument count is checked before the permission, so a wrong count always gets the
		// usage error.
		if(args.length == 4){
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
			String name = args[2];
			String newleader = args[3];
			List<String> PIT = ClansYML.getClans().getStringList("PIT");
			List<String> CL = ClansYML.getClans().getStringList("CL");
			// The code reads PIT as player names and CL as clan names; a name found in neither
			// list gets CLAN_DOESN_EXIST.
			if(PIT.contains(name) || CL.contains(name)){
				// For example, a name in PIT gives the clan stored at players.<name>.clan, while a
				// name found only in CL is itself the clan; a name in both lists is taken as a
				// player.
				String clan = PIT.contains(name) ? ClansYML.getClans().getString("players."+name+".clan") : name;
				// Null when a PIT name has no players.<name>.clan entry.
				if(clan != null){
					// The leader is changed only if the new leader is in the clan's member list.
					if(ClansYML.getClans().getStringList(clan+".members").contains(newleader)) {
						ClansYML.getClans().set(clan+".creator", newleader);
						ClansYML.saveClans();
						// With Broadcast.Leader off, each online member other than the admin is
						// told, and then the admin gets CLAN_LEADER_CHANGED. With it on, only the
						// broadcast is sent.
						if(!main.getConfig().getBoolean("Broadcast.Leader")){
							List<String> parts = ClansYML.getClans().getStringList(clan+".members");
							for(String s : parts){
								Player pl = Bukkit.getPlayerExact(s);
								if(pl != null){
									if(pl != p){
										Messages.LEADER_CHANGE_MEMBERS(pl, newleader);
									}
								}
							}
							Messages.CLAN_LEADER_CHANGED(p, newleader);
							return;
						}else {
							Messages.BROADCAST_CLAN_LEADER_CHANGED(clan, newleader);
						}
					}else {
						Messages.NEED_HAVE_SAME_CLAN(p);
					}
				}else {
					Messages.NOT_IN_A_CLAN(p);
				}
			}else {
				Messages.CLAN_DOESN_EXIST(p);
			}
		} else {
			MsgCMD.CMD_ADMIN_LEADER_ERROR(sender);
		}
	}
	/**
	 * Resolves the clan in one of three ways: an online player through getClan, an offline player
	 * through the UUID from getOfflinePlayer, or a clan name checked with isClanExists when
	 * args[2] is not a player name in MySql. A player name wins when a name matches both.
	 */
	public void leaderMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if (args.length == 4) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
			final String name = args[2];
			String newleader = args[3];
			if (MySql.isPlayerNameExists(name)) {
				if (Bukkit.getPlayerExact(name) != null) {
					Player online = Bukkit.getPlayerExact(name);
					String clan = MySql.getClan(online);
					// The new leader must be in the list from getListMembersList; otherwise the
					// admin gets NEED_HAVE_SAME_CLAN and nothing is written.
					if (MySql.getListMembersList(clan).contains(newleader)) {
						// Each member's player row is rewritten with its UUID, name, clan and date
						// passed back and newleader as the last value. Online members are looked
						// up as a Player, the rest through getOfflinePlayer.
						for (String s : MySql.getListMembersList(clan)) {
							Player player = Bukkit.getPlayerExact(s);
							if(player!= null) {
								MySql.ReplacePlayer(MySql.getPlayerUUID(Bukkit.getPlayerExact(s)),  Bukkit.getPlayerExact(s).getName(), clan, MySql.getPlayerDate(Bukkit.getPlayerExact(s).getUniqueId().toString()), newleader);
								// The continue stops an online member from being written a second
								// time by the offline path below.
								continue;
							}
							OfflinePlayer offline1 = Bukkit.getOfflinePlayer(s);
							MySql.ReplacePlayer(offline1.getUniqueId().toString(), offline1.getName(), clan, MySql.getPlayerDate(offline1.getUniqueId().toString()), newleader); 
						}
						// The clan row is replaced after the player rows, with each stored field
						// read again and newleader passed as the leader value.
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), newleader);
						// The broadcast replaces both the member messages and the admin's own
						// confirmation, and the method returns at once.
						if(main.getConfig().getBoolean("Broadcast.Leader")) {
							Messages.BROADCAST_CLAN_LEADER_CHANGED(clan, newleader);
							return;
						}
						List<String> parts = MySql.getListMembersList(clan);
						for(String s : parts){
							Player pl = Bukkit.getPlayerExact(s);
							if(pl != null){
								// Online members except the admin get LEADER_CHANGE_MEMBERS; the
								// admin gets CLAN_LEADER_CHANGED once at the end, even when the
								// admin is a member.
								if(pl != p){
									Messages.LEADER_CHANGE_MEMBERS(pl, newleader);
								}
							}
						}
						Messages.CLAN_LEADER_CHANGED(p, newleader);
						return;
					} else {
						Messages.NEED_HAVE_SAME_CLAN(p);
					}
				} else{
					// Offline target: the clan comes from the UUID that getOfflinePlayer gives for
					// the name, and a name that never joined the server gets CLAN_DOESN_EXIST.
					OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
		    		String clan = MySql.getClanUUID(offline.getUniqueId().toString());
		    		if(!offline.hasPlayedBefore()) {
		    			Messages.CLAN_DOESN_EXIST(p);
		    			return;
		    		}
		    		// Applies the same member check, row rewrites and messages as the online
		    		// branch.
		    		if (MySql.getListMembersList(clan).contains(newleader)) {
		    			for (String s : MySql.getListMembersList(clan)) {
		    				Player player = Bukkit.getPlayerExact(s);
							if(player != null) {
								MySql.ReplacePlayer(MySql.getPlayerUUID(Bukkit.getPlayerExact(s)),  Bukkit.getPlayerExact(s).getName(), clan, MySql.getPlayerDate(Bukkit.getPlayerExact(s).getUniqueId().toString()), newleader);
								continue;
							}
							OfflinePlayer offline1 = Bukkit.getOfflinePlayer(s);
							MySql.ReplacePlayer(offline1.getUniqueId().toString(), offline1.getName(), clan, MySql.getPlayerDate(offline1.getUniqueId().toString()), newleader); 
						}
		    			MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), newleader);
		    			if(main.getConfig().getBoolean("Broadcast.Leader")) {
		    				Messages.BROADCAST_CLAN_LEADER_CHANGED(clan, newleader);
		    				return;
		    			}
		    			List<String> parts = MySql.getListMembersList(clan);
						for(String s : parts){
							Player pl = Bukkit.getPlayerExact(s);
							if(pl != null){
								if(pl != p){
									Messages.LEADER_CHANGE_MEMBERS(pl, newleader);
								}
							}
						}
		    			Messages.CLAN_LEADER_CHANGED(p, newleader);
		    			return;
		    		}else {
		    			Messages.NEED_HAVE_SAME_CLAN(p);
		    		}
		    	}
		    } else if(MySql.isClanExists(name)){
		    	String clan = name;
		    	if (MySql.getListMembersList(clan).contains(newleader)) {
		    		for (String s : MySql.getListMembersList(clan)) {
		    			Player player = Bukkit.getPlayerExact(s);
						if(player != null) {
							MySql.ReplacePlayer(MySql.getPlayerUUID(Bukkit.getPlayerExact(s)),  Bukkit.getPlayerExact(s).getName(), clan, MySql.getPlayerDate(Bukkit.getPlayerExact(s).getUniqueId().toString()), newleader);
							continue;
						}
						OfflinePlayer offline1 = Bukkit.getOfflinePlayer(s);
						MySql.ReplacePlayer(offline1.getUniqueId().toString(), offline1.getName(), clan, MySql.getPlayerDate(offline1.getUniqueId().toString()), newleader); 
		    		}
		    		MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), newleader);
		    		if(main.getConfig().getBoolean("Broadcast.Leader")) {
		    			Messages.BROADCAST_CLAN_LEADER_CHANGED(clan, newleader);
		    			return;
		    		}
		    		List<String> parts = MySql.getListMembersList(clan);
					for(String s : parts){
						Player pl = Bukkit.getPlayerExact(s);
						if(pl != null){
							if(pl != p){
								Messages.LEADER_CHANGE_MEMBERS(pl, newleader);
							}
						}
					}
		    		Messages.CLAN_LEADER_CHANGED(p, newleader);
		    		return;
		    	}else {
		    		Messages.NEED_HAVE_SAME_CLAN(p);
		    	}
			}else {
				// The name is neither a known player name nor an existing clan.
				Messages.CLAN_DOESN_EXIST(p);
			}
		} else {
			MsgCMD.CMD_ADMIN_LEADER_ERROR(sender);
		}
	}
}
