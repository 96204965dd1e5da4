/*
 * Lets the leader of a clan declare war on another clan, given either a clan name or a player name
 * as args[1]. sendWar works on the YAML store through ClansYML, and sendWarMySql runs the same
 * flow through the MySql helpers. Both check the same gates in order: a player sender, exactly two
 * arguments, the Permissions.War node, membership in a clan and being its leader. On success any
 * alliance between the two clans is dropped, each clan's war list gains the other, and online
 * members of both sides get a message.
 */
package renrorex.destinyclans.commands.subcmds;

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

/**
 * Silences the deprecation warning from the name-based Bukkit.getOfflinePlayer(String) call used
 * in sendWarMySql.
 */
@SuppressWarnings("deprecation")
public class WarCMD {

	/**
	 * Kept only to read config values: the permission node and Clan.MaxWars.
	 */
	DestinyClans main;
	
	public WarCMD(DestinyClans instance) {
		this.main = instance;
	}
	
	/**
	 * YAML version of the flow. A name found in the "PIT" list is resolved to that player's clan
	 * through players.<name>.clan. Otherwise a name found in the "CL" list is used as the clan
	 * itself. Anything else gets INVALID_CLAN. In both branches members are messaged before the
	 * data is changed.
	 */
	public void sendWar(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		
		if(args.length != 2) {
			MsgCMD.CMD_WAR_ERROR(sender);
			return;
		}
			
		if(!p.hasPermission(main.getConfig().getString("Permissions.War"))) {
			Messages.NO_PERMISSION(p);
			return;
		}
			
		// A missing players.<name>.clan key yields null, which is how "not in a clan" is detected.
		String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
		if(clan == null) {
			Messages.NOT_IN_A_CLAN(p);
			return;
		}
			
		// Only the clan's creator may declare war; plain members stop here.
		if(!ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
			Messages.NOT_THE_CREATOR(p);
			return;
		}
		
		// warClan is read once and then serves both the duplicate-war check and the MaxWars cap.
		List<String> clanes = ClansYML.getClans().getStringList("CL");
		List<String> warClan = ClansYML.getClans().getStringList(clan + ".wars");
		List<String> players = ClansYML.getClans().getStringList("PIT");
			
		// The player list is checked before the clan list, so an argument that matches both a
		// player name and a clan name is treated as a player.
		if(players.contains(args[1])) {
			String clanenemy = ClansYML.getClans().getString("players." + args[1] + ".clan");
			if(warClan.contains(clanenemy)) {
				Messages.ALREADY_WAR(p);
				return;
			}
				
			// A target clan whose creator is the caller is the caller's own clan, so naming
			// yourself or a clanmate is rejected here.
			if(ClansYML.getClans().getString(clanenemy + ".creator").equals(p.getName())) {
				Messages.ERROR_WAR_YOUR_CLAN(p);
				return;
			}
				
			// The cap is strict: with MaxWars 3, a clan at 2 wars may declare a third, but at 3
			// wars size 3 is not below 3 and CLAN_MAX_WARS_ERROR is sent.
			if(warClan.size() < main.getConfig().getInt("Clan.MaxWars")) {
				// getPlayerExact returns null for offline members, so only online players are
				// messaged.
				for(String s : ClansYML.getClans().getStringList(clan + ".members")) {
					Player p1 = Bukkit.getPlayerExact(s);
					if(p1 != null)
						Messages.CLAN_WAR(p1, clanenemy);
				}

				for(String s : ClansYML.getClans().getStringList(clanenemy + ".members")) {
					Player p1 = Bukkit.getPlayerExact(s);
					if(p1 != null) 
						Messages.CLAN_WAR_DECLARED(p1, clan);
				}
					
				List<String> allyClan = ClansYML.getClans().getStringList(clan + ".allys");
				List<String> allyArgs = ClansYML.getClans().getStringList(clanenemy + ".allys");
			
				// The alliance is cut on both sides if either side lists the other. Each modified
				// list is written back with set.
				if(allyClan.contains(clanenemy) || allyArgs.contains(clan)) {
					allyClan.remove(clanenemy);
					allyArgs.remove(clan);
					ClansYML.getClans().set(clan + ".allys", allyClan);
					ClansYML.getClans().set(clanenemy + ".allys", allyArgs);
				}
				
				// Every entry keyed by either clan is removed from the static DestinyClans.allys
				// map, whatever its value.
				if(DestinyClans.allys.containsKey(clan) || DestinyClans.allys.containsKey(clanenemy)) {
					DestinyClans.allys.remove(clan);
					DestinyClans.allys.remove(clanenemy);
				}
				
				// The lists are reread and each clan is appended to the other's list, which keeps
				// wars symmetric. saveClans then persists this and the alliance changes above in
				// one write.
				List<String> wars = ClansYML.getClans().getStringList(clanenemy + ".wars");
				List<String> wars1 = ClansYML.getClans().getStringList(clan + ".wars");
				wars.add(clan);
				wars1.add(clanenemy);
				ClansYML.getClans().set(clanenemy + ".wars", wars);
				ClansYML.getClans().set(clan + ".wars", wars1);
				ClansYML.saveClans();
			} else Messages.CLAN_MAX_WARS_ERROR(p);
		} else if(clanes.contains(args[1])) {
			if(warClan.contains(args[1])) {
				Messages.ALREADY_WAR(p);
				return;
			}
				
			// Rejects declaring war on a clan the caller leads, including their own.
			if(ClansYML.getClans().getString(args[1] + ".creator").equals(p.getName())) {
				Messages.ERROR_WAR_YOUR_CLAN(p);
				return;
			}
				
			if(warClan.size() < main.getConfig().getInt("Clan.MaxWars")) {
				for(String s : ClansYML.getClans().getStringList(clan + ".members")) {
					Player p1 = Bukkit.getPlayerExact(s);
					if(p1 != null)
						Messages.CLAN_WAR(p1, args[1]);
				}				

				for(String s : ClansYML.getClans().getStringList(args[1] + ".members")) {
					Player p1 = Bukkit.getPlayerExact(s);
					if(p1 != null) 
						Messages.CLAN_WAR_DECLARED(p1, clan);
				}
					
				List<String> allyClan = ClansYML.getClans().getStringList(clan + ".allys");
				List<String> allyArgs = ClansYML.getClans().getStringList(args[1] + ".allys");
			
				if(allyClan.contains(args[1]) || allyArgs.contains(clan)) {
					allyClan.remove(args[1]);
					allyArgs.remove(clan);
					ClansYML.getClans().set(clan + ".allys", allyClan);
					ClansYML.getClans().set(args[1] + ".allys", allyArgs);
				}
				
				if(DestinyClans.allys.containsKey(clan) || DestinyClans.allys.containsKey(args[1])) {
					DestinyClans.allys.remove(clan);
					DestinyClans.allys.remove(args[1]);
				}
				
				List<String> wars = ClansYML.getClans().getStringList(args[1] + ".wars");
				List<String> wars1 = ClansYML.getClans().getStringList(clan + ".wars");
				wars.add(clan);
				wars1.add(args[1]);
				ClansYML.getClans().set(args[1] + ".wars", wars);
				ClansYML.getClans().set(clan + ".wars", wars1);
				ClansYML.saveClans();
			} else Messages.CLAN_MAX_WARS_ERROR(p);
		} else Messages.INVALID_CLAN(p);
	}
	
	/**
	 * MySql version with the same gates. A player target is resolved through getClan(Player) when
	 * online, or by UUID through getOfflinePlayer when offline. Unlike the YAML path, records are
	 * rewritten before members are messaged, the enemy-side notice skips the caller, and the allys
	 * map is not touched.
	 */
	public void sendWarMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		
		if(args.length != 2) {
			MsgCMD.CMD_WAR_ERROR(sender);
			return;
		}
			
		if(!p.hasPermission(main.getConfig().getString("Permissions.War"))) {
			Messages.NO_PERMISSION(p);
			return;
		}
			
		String clan = MySql.getClan(p);
		if(clan == null) {
			Messages.NOT_IN_A_CLAN(p);
			return;
		}
			
		if(!MySql.getLeader(clan).equals(p.getName())) {
			Messages.NOT_THE_CREATOR(p);
			return;
		}

		// Fetched once and used for both the duplicate check and the cap.
		List<String> warClan = MySql.getClanWarsList(clan);
			
		// Player names are tried before clan names, as in the YAML path.
		if(MySql.isPlayerNameExists(args[1].toString())) {
			if(Bukkit.getPlayerExact(args[1]) != null) {
				Player online = Bukkit.getPlayerExact(args[1]);
				String clanenemy = MySql.getClan(online);
				if(warClan.contains(clanenemy)) {
					Messages.ALREADY_WAR(p);
					return;
				}
				if(MySql.getLeader(clanenemy).equals(p.getName())) {
					Messages.ERROR_WAR_YOUR_CLAN(p);
					return;
				}
				if(warClan.size() < main.getConfig().getInt("Clan.MaxWars")) {
					List<String> allyClan = MySql.getClanAllysList(clan);
					List<String> allyArgs = MySql.getClanAllysList(clanenemy);
				
					if(!allyClan.contains(clanenemy) && !allyArgs.contains(clan)) {
						// ReplaceClan rewrites the whole clan record. Each other field is reread
						// and passed back as is, and only the wars field takes the result of
						// addNewWar. The second call mirrors this for the enemy clan.
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.addNewWar(clan, clanenemy), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						MySql.ReplaceClan(clanenemy, MySql.getClanPassword(clanenemy), MySql.getClanFF(clanenemy), MySql.getMembers(clanenemy), MySql.getMembersList(clanenemy), MySql.getClanAllys(clanenemy), MySql.addNewWar(clanenemy, clan), MySql.getClanDate(clanenemy), MySql.getClanHome(clanenemy), MySql.getLeader(clanenemy));

					} else {
						// Allied clans pass removeAlly's result as the allies field in the same
						// rewrite, so the alliance ends and the war starts together.
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.removeAlly(clan, clanenemy), MySql.addNewWar(clan, clanenemy), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						MySql.ReplaceClan(clanenemy, MySql.getClanPassword(clanenemy), MySql.getClanFF(clanenemy), MySql.getMembers(clanenemy), MySql.getMembersList(clanenemy), MySql.removeAlly(clanenemy, clan), MySql.addNewWar(clanenemy, clan), MySql.getClanDate(clanenemy), MySql.getClanHome(clanenemy), MySql.getLeader(clanenemy));
					}
					List<String> parts = MySql.getListMembersList(clan);
					for(String s : parts) {
						Player pl = Bukkit.getPlayerExact(s);
						if(pl != null)
								Messages.CLAN_WAR(pl, clanenemy);
					}
					
					List<String> partsEnemy = MySql.getListMembersList(clanenemy);
					for(String s : partsEnemy) {
						Player pl = Bukkit.getPlayerExact(s);
						// The caller is excluded from the "war declared on you" notice.
						if(pl != null && pl != p)
								Messages.CLAN_WAR_DECLARED(pl, clan);
					}
				} else Messages.CLAN_MAX_WARS_ERROR(p);
			} else {
				OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
				// A name with no play history on this server is reported as INVALID_CLAN, not as
				// an unknown player.
				if(!offline.hasPlayedBefore()) {
					Messages.INVALID_CLAN(p);
					return;
				}
				
				// Offline players are matched to a clan by their UUID string instead of by a
				// Player object.
				String clanenemy = MySql.getClanUUID(offline.getUniqueId().toString());
				if(warClan.contains(clanenemy)) {
					Messages.ALREADY_WAR(p);
					return;
				}
				if(MySql.getLeader(clanenemy).equals(p.getName())) {
					Messages.ERROR_WAR_YOUR_CLAN(p);
					return;
				}
				if(warClan.size() < main.getConfig().getInt("Clan.MaxWars")) {
					List<String> allyClan = MySql.getClanAllysList(clan);
					List<String> allyArgs = MySql.getClanAllysList(clanenemy);
				
					if(!allyClan.contains(clanenemy) && !allyArgs.contains(clan)) {
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.addNewWar(clan, clanenemy), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						MySql.ReplaceClan(clanenemy, MySql.getClanPassword(clanenemy), MySql.getClanFF(clanenemy), MySql.getMembers(clanenemy), MySql.getMembersList(clanenemy), MySql.getClanAllys(clanenemy), MySql.addNewWar(clanenemy, clan), MySql.getClanDate(clanenemy), MySql.getClanHome(clanenemy), MySql.getLeader(clanenemy));

					} else {
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.removeAlly(clan, clanenemy), MySql.addNewWar(clan, clanenemy), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						MySql.ReplaceClan(clanenemy, MySql.getClanPassword(clanenemy), MySql.getClanFF(clanenemy), MySql.getMembers(clanenemy), MySql.getMembersList(clanenemy), MySql.removeAlly(clanenemy, clan), MySql.addNewWar(clanenemy, clan), MySql.getClanDate(clanenemy), MySql.getClanHome(clanenemy), MySql.getLeader(clanenemy));
					}
					List<String> parts = MySql.getListMembersList(clan);
					for(String s : parts) {
						Player pl = Bukkit.getPlayerExact(s);
						if(pl != null)
								Messages.CLAN_WAR(pl, clanenemy);
					}
					
					List<String> partsEnemy = MySql.getListMembersList(clanenemy);
					for(String s : partsEnemy) {
						Player pl = Bukkit.getPlayerExact(s);
						if(pl != null && pl != p)
								Messages.CLAN_WAR_DECLARED(pl, clan);
					}
				} else Messages.CLAN_MAX_WARS_ERROR(p);
			
			}
		} else if(MySql.isClanExists(args[1])) {
			if(warClan.contains(args[1])) {
				Messages.ALREADY_WAR(p);
				return;
			}
				
			if(MySql.getLeader(args[1]).equals(p.getName())) {
				Messages.ERROR_WAR_YOUR_CLAN(p);
				return;
			}
				
			if(warClan.size() < main.getConfig().getInt("Clan.MaxWars")) {
				// From here the steps match the player branches, with args[1] as clanenemy.
				String clanenemy = args[1];
				List<String> allyClan = MySql.getClanAllysList(clan);
				List<String> allyArgs = MySql.getClanAllysList(clanenemy);
			
				if(!allyClan.contains(clanenemy) && !allyArgs.contains(clan)) {
					MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.addNewWar(clan, clanenemy), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
					MySql.ReplaceClan(clanenemy, MySql.getClanPassword(clanenemy), MySql.getClanFF(clanenemy), MySql.getMembers(clanenemy), MySql.getMembersList(clanenemy), MySql.getClanAllys(clanenemy), MySql.addNewWar(clanenemy, clan), MySql.getClanDate(clanenemy), MySql.getClanHome(clanenemy), MySql.getLeader(clanenemy));

				} else {
					MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.removeAlly(clan, clanenemy), MySql.addNewWar(clan, clanenemy), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
					MySql.ReplaceClan(clanenemy, MySql.getClanPassword(clanenemy), MySql.getClanFF(clanenemy), MySql.getMembers(clanenemy), MySql.getMembersList(clanenemy), MySql.removeAlly(clanenemy, clan), MySql.addNewWar(clanenemy, clan), MySql.getClanDate(clanenemy), MySql.getClanHome(clanenemy), MySql.getLeader(clanenemy));
				}
				List<String> parts = MySql.getListMembersList(clan);
				for(String s : parts) {
					Player pl = Bukkit.getPlayerExact(s);
					if(pl != null)
							Messages.CLAN_WAR(pl, clanenemy);
				}
				
				List<String> partsEnemy = MySql.getListMembersList(clanenemy);
				for(String s : partsEnemy) {
					Player pl = Bukkit.getPlayerExact(s);
					if(pl != null && pl != p)
							Messages.CLAN_WAR_DECLARED(pl, clan);
				}
			} else Messages.CLAN_MAX_WARS_ERROR(p);
		} else Messages.INVALID_CLAN(p);
	}
}
