/*
 * Accepts a pending alliance request between two clans, with one method for clans kept in the YAML
 * clans file and one for clans kept through MySql. Both require a player sender, exactly two
 * arguments and the permission named in the config, then resolve the sender's clan and the clan of
 * the player named in args[1]. The request counts only when DestinyClans.allys maps the sender's
 * clan to that other clan. Online members of both clans are then told, any war between the pair is
 * dropped, and each clan is added to the other's ally list.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcceptAllyCMD {
	
	 /**
	  * Plugin instance, used here only to read the AcceptAlly permission name from its config.
	  */
	 DestinyClans main;
	 
	 public AcceptAllyCMD(DestinyClans instance) {
	        this.main = instance;
	    }

	public void sendAllyAccept(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)){
			 sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
			Player p = (Player) sender;
	 		// args[1] is a player name, not a clan name: with args {"x", "Steve"} the other clan
	 		// is whichever clan Steve belongs to. Any other argument count gets the accept usage
	 		// error.
	 		if (args.length == 2) {
		 		if (!p.hasPermission(main.getConfig().getString("Permissions.AcceptAlly"))){
		 			Messages.NO_PERMISSION(p);
		 			return;
		 		}
	 		// Both clan names come from the players.<name>.clan entries, and each clan's ally list
	 		// comes from its <clan>.allys entry.
	 		String clanargs = ClansYML.getClans().getString("players." + args[1] + ".clan");
	 		String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
	 		List<String> allysClan = ClansYML.getClans().getStringList(clan + ".allys");
	 		List<String> allysArgs = ClansYML.getClans().getStringList(clanargs + ".allys");
	 		// The pending request is matched by the sender's clan as key and the other player's
	 		// clan as value; any mismatch drops through to the not-invited message.
	 		if (DestinyClans.allys.containsKey(clan)) {
		    	if (DestinyClans.allys.get(clan).equals(clanargs)) {
		    		// Stops a second acceptance from adding duplicate entries to both ally lists.
		    		if (allysClan.contains(clanargs)) {
		    			Messages.ALREADY_CLAN_ALLY(p, clanargs);
			 			return;
		    		}
		 			// Each clan's online members are told the other clan's name; members whose
		 			// getPlayerExact lookup is null are skipped.
		 			for (String s : ClansYML.getClans().getStringList(clanargs + ".members")) {
		 				Player p1 = Bukkit.getPlayerExact(s);
		 				if (p1 != null) {
		 				Messages.CLAN_ALLY_ACCEPTED(p1, clan);
		 				}
		 			}
		 			for (String member : ClansYML.getClans().getStringList(clan + ".members")) {
		 				Player p1 = Bukkit.getPlayerExact(member);
		 				if (p1 != null) {
		 				Messages.CLAN_ALLY_ACCEPTED(p1, clanargs);
		 				}
		 			}
		 			List<String> warsClan = ClansYML.getClans().getStringList(clan + ".wars");
		 			List<String> warsArgs = ClansYML.getClans().getStringList(clanargs + ".wars");
		 			// Either side listing the other is enough to clear both war lists. List.remove
		 			// does nothing on the side that lacks the entry, so a one-sided war is also
		 			// cleared.
		 			if (warsClan.contains(clanargs) || warsArgs.contains(clan)) {
		 				warsClan.remove(clanargs);
		 				warsArgs.remove(clan);
		 				ClansYML.getClans().set(clan + ".wars", warsClan);
		 				ClansYML.getClans().set(clanargs + ".wars", warsArgs);
		 			}
		 			// The lists read at the top are changed and written back, and one saveClans
		 			// call then persists every edit made above.
		 			allysClan.add(clanargs);
		 			allysArgs.add(clan);
		 			ClansYML.getClans().set(clan + ".allys", allysClan);
		 			ClansYML.getClans().set(clanargs + ".allys", allysArgs);
		 			ClansYML.saveClans();
		 			return;
		    }
	 }
	 		Messages.NOT_INVITED_ALLY(p);
		} else {
		MsgCMD.CMD_ACCEPT_ERROR(sender);
	}
	}

	/**
	 * MySql version of the same checks and outcome, where each clan change is made by rewriting
	 * the whole clan row through ReplaceClan.
	 */
	public void sendAllyAcceptMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)){
			 sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
			Player p = (Player) sender;
	 		if (args.length == 2) {
		 		if (!p.hasPermission(main.getConfig().getString("Permissions.AcceptAlly"))){
		 			Messages.NO_PERMISSION(p);
		 			return;
		 		}
	 		// The named player's clan is looked up through the Player returned by getPlayerExact.
	 		String clanargs = MySql.getClan(Bukkit.getPlayerExact(args[1]));
	 		String clan = MySql.getClan(p);
	 		List<String> allysClan = MySql.getClanAllysList(clan);
	 		if (DestinyClans.allys.containsKey(clan)) {
		    	if (DestinyClans.allys.get(clan).equals(clanargs)) {
		    		if (allysClan.contains(clanargs)) {
		    			Messages.ALREADY_CLAN_ALLY(p, clanargs);
			 			return;
		    		}
		 			for (String s : MySql.getListMembersList(clanargs)) {
		 				Player p1 = Bukkit.getPlayerExact(s);
		 				if (p1 != null) {
		 				Messages.CLAN_ALLY_ACCEPTED(p1, clan);
		 				}
		 			}
		 			for (String member : MySql.getListMembersList(clan)) {
		 				Player p1 = Bukkit.getPlayerExact(member);
		 				if (p1 != null) {
		 				Messages.CLAN_ALLY_ACCEPTED(p1, clanargs);
		 				}
		 			}
		 			// Each side's war list is checked and rewritten separately. Every other column
		 			// is read back and passed unchanged, so only the wars value differs.
		 			if (MySql.getClanWarsList(clan).contains(clanargs)) {
		 				MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan)
		 						, MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.removeWar(clan, clanargs)
		 						, MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
		 			}
		 			if (MySql.getClanWarsList(clanargs).contains(clan)) {
		 				MySql.ReplaceClan(clanargs, MySql.getClanPassword(clanargs), MySql.getClanFF(clanargs), MySql.getMembers(clanargs)
		 						, MySql.getMembersList(clanargs), MySql.getClanAllys(clanargs), MySql.removeWar(clanargs, clan)
		 						, MySql.getClanDate(clanargs), MySql.getClanHome(clanargs), MySql.getLeader(clanargs));
		 			}
		 			// These ally rewrites come after the war rewrites, so the getClanWars value
		 			// they pass back is read after those updates and keeps them.
		 			MySql.ReplaceClan(clanargs, MySql.getClanPassword(clanargs), MySql.getClanFF(clanargs), MySql.getMembers(clanargs)
	 						, MySql.getMembersList(clanargs), MySql.addNewAlly(clanargs, clan), MySql.getClanWars(clanargs)
	 						, MySql.getClanDate(clanargs), MySql.getClanHome(clanargs), MySql.getLeader(clanargs));
		 			MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan)
	 						, MySql.getMembersList(clan), MySql.addNewAlly(clan, clanargs), MySql.getClanWars(clan)
	 						, MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
		 			return;
		    }
	 		}
	 		Messages.NOT_INVITED_ALLY(p);
		} else {
			MsgCMD.CMD_ACCEPT_ERROR(sender);
		}
	}
}
