/*
 * Lets an invited player join a clan, with one method for the YAML clans file and one for MySql.
 * Both require a player sender, exactly two arguments and the Accept permission from the config.
 * args[1] names a member of the target clan, and that member's clan must equal the clan stored for
 * the sender in DestinyClans.invites. On success the invite is removed, the clan's online members
 * are notified, the sender is added to the clan and told they joined. The MySql method also
 * registers the player, and when the named member is online it adds a zeroed stats row and calls
 * Run.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.mysql.MySql;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcceptCMD {
	
	 /**
	  * Plugin instance, used here only to read the Accept permission name from its config.
	  */
	 DestinyClans main;
	 
	 public AcceptCMD(DestinyClans instance) {
	        this.main = instance;
	    }

	public void sendAccept(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			 sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
 		if (args.length == 2) {
	 		if (!p.hasPermission(main.getConfig().getString("Permissions.Accept"))){
	 			Messages.NO_PERMISSION(p);
	 			return;
	 		}
	 		// Clan of the player named in args[1]; the sender's stored invite must name this clan.
	 		String clanargs = ClansYML.getClans().getString("players." + args[1] + ".clan");
	    	if (DestinyClans.invites.containsKey(p)) {
		    	if (DestinyClans.invites.get(p).equals(clanargs)) {
		    		// The named player must appear in the PIT list, which this method appends
		    		// joining players to. Otherwise the clan is reported as not existing.
		    		List<String> players = ClansYML.getClans().getStringList("PIT");
		    		if (!players.contains(args[1])) {
		    			Messages.CLAN_DOESN_EXIST(p);
		    			return;
		    		}
					// The members list is read before the sender is added, so only existing
					// members who are online get JOIN_YOUR_CLAN.
					List<String> members = ClansYML.getClans().getStringList(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".members");
					for (String s : members) {
						if (Bukkit.getPlayerExact(s) != null) {
						Player p2 = Bukkit.getPlayerExact(s);
			 			Messages.JOIN_YOUR_CLAN(p2, p.getName());
						}
					}
		 			// Removing the invite means a repeated accept ends at NOT_INVITED.
		 			DestinyClans.invites.remove(p);
					members.add(p.getName());
					ClansYML.getClans().set(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".members", members);
			// Three entries change: the clan's members list, the sender's players.<name>.clan
			// mapping and the PIT list. One saveClans call then persists all three.
			ClansYML.getClans().set("players." + p.getName() + ".clan", ClansYML.getClans().getString("players." + args[1] + ".clan"));
			List<String> PIT = ClansYML.getClans().getStringList("PIT");
			PIT.add(p.getName());
			ClansYML.getClans().set("PIT", PIT);
			ClansYML.saveClans();
			Messages.JOINED_CLAN_SUCCESFULLY(p, clanargs);
			return;
		    		}
			}
	    	// Reached when the sender has no invite or the invite names a different clan.
	    	Messages.NOT_INVITED(p);
		} else {
		MsgCMD.CMD_ACCEPT_ERROR(sender);
	}
	}

	public void sendAcceptMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			 sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
 		if (args.length == 2) {
	 		if (!p.hasPermission(main.getConfig().getString("Permissions.Accept"))){
	 			Messages.NO_PERMISSION(p);
	 			return;
	 		}
	 		// If the named player is not online, the invite is reported as expired before any clan
	 		// lookup.
	 		if (Bukkit.getPlayerExact(args[1]) == null) {
	 			Messages.EXPIRED_INVITE(p);
	 			return;
	 		}
	 		String clanargs = MySql.getClan(Bukkit.getPlayerExact(args[1]));
	    	if (DestinyClans.invites.containsKey(p)) {
		    	if (DestinyClans.invites.get(p).equals(clanargs)) {
		    		// A name that isPlayerNameExists rejects ends at CLAN_DOESN_EXIST.
		    		if (MySql.isPlayerNameExists(args[1].toString())) {
		    			if (Bukkit.getPlayerExact(args[1]) != null) {
		    				Player online = Bukkit.getPlayerExact(args[1]);
		    				// Member names are held as one string joined by " - ", so "Ann - Bob"
		    				// splits into Ann and Bob. The pl != p check keeps the sender from
		    				// being notified of their own join.
		    				String Members = MySql.getMembersList(MySql.getClan(online));
		    		 		String[] parts = Members.split(" - ");
		    		 		for (String s : parts) {
		    				Player pl = Bukkit.getPlayerExact(s);
		    		 				if (pl != null && pl != p) {
		    		 					Messages.JOIN_YOUR_CLAN(pl, p.getName());
		    		 				}
		    		 			}
		    		 	DestinyClans.invites.remove(p);
		    		 	// Join time, in the HH:mm - dd/MM/yyyy pattern, is passed to
		    		 	// RegisterPlayer along with the clan and its leader.
		    		 	DateFormat df = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
		    		 	String date = df.format(new Date());
		    		 	MySql.RegisterPlayer(p, MySql.getClan(online), date, MySql.getLeader(MySql.getClan(online)));
		    		 	MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
						// The clan row is rewritten with addMember and addNewMemberList supplying
						// the member values; all other columns are read back unchanged.
						MySql.ReplaceClan(MySql.getClan(online), MySql.getClanPassword(MySql.getClan(online)), MySql.getClanFF(MySql.getClan(online)), MySql.addMember(MySql.getClan(online))
								, MySql.addNewMemberList(MySql.getClan(online), p.getName()), MySql.getClanAllys(MySql.getClan(online)), MySql.getClanWars(MySql.getClan(online))
							, MySql.getClanDate(MySql.getClan(online)), MySql.getClanHome(MySql.getClan(online)), MySql.getLeader(MySql.getClan(online)));
						Messages.JOINED_CLAN_SUCCESFULLY(p, clanargs);
			            // Run.loadData and Run.getTag get the joined player's UUID only after the
			            // clan row has been rewritten.
			            Run.loadData(p.getUniqueId().toString());
			            Run.getTag(p.getUniqueId().toString());
		    		 	return;
		    			}
		    		// Offline path: the clan is found from the named player's UUID through
		    		// getClanUUID, and a name that has never played on the server gives
		    		// CLAN_DOESN_EXIST.
		    		OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
		    		if (offline.hasPlayedBefore() == false) {
				    	Messages.CLAN_DOESN_EXIST(p);
	    		 		return;
		    		}
		    		 
		    		String Members = MySql.getMembersList(MySql.getClanUUID(offline.getUniqueId().toString()));
	    		 	String[] parts = Members.split(" - ");
	    		 	for (String s : parts) {
	    				Player pl = Bukkit.getPlayerExact(s);
	    		 				if (pl != null && pl != p) {
	    		 					Messages.JOIN_YOUR_CLAN(pl, p.getName());
	    		 				}
	    		 			}
	    		 	DestinyClans.invites.remove(p);
	    		 	DateFormat df = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
	    		 	String date = df.format(new Date());
	    		 	// Unlike the online path, this path registers no stats row and makes no Run
	    		 	// calls.
	    		 	MySql.RegisterPlayer(p, MySql.getClanUUID(offline.getUniqueId().toString()), date
	    		 			, MySql.getLeader(MySql.getClanUUID(offline.getUniqueId().toString())));
					MySql.ReplaceClan(MySql.getClanUUID(offline.getUniqueId().toString()), MySql.getClanPassword(MySql.getClanUUID(offline.getUniqueId().toString()))
							, MySql.getClanFF(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.addMember(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.addNewMemberList(MySql.getClanUUID(offline.getUniqueId().toString()), p.getName())
							, MySql.getClanAllys(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getClanWars(MySql.getClanUUID(offline.getUniqueId().toString()))
							, MySql.getClanDate(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getClanHome(MySql.getClanUUID(offline.getUniqueId().toString()))
							, MySql.getLeader(MySql.getClanUUID(offline.getUniqueId().toString())));
					Messages.JOINED_CLAN_SUCCESFULLY(p, clanargs);
			    		return;
		    	}
    		 	Messages.CLAN_DOESN_EXIST(p);
	    		return;
    	}
	    }
	    // Reached when there is no invite or it names another clan.
	    Messages.NOT_INVITED(p);
 		} else {
 			MsgCMD.CMD_ACCEPT_ERROR(sender);
	}
	 	}
}
