/*
 * Sets a new clan password on an admin's command, where args[2] names a player or a clan and
 * args[3] is the new password. passYML writes <clan>.password to clans.yml and saves the file.
 * passMySql rewrites the clan row with the new password and every other field read again. Both
 * methods need a Player sender, exactly four arguments and the Permissions.Admin node. They then
 * send the new password in NEW_CLAN_PASSWORD to the admin and to each online member other than the
 * admin.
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

public class AdminPassCMD {
	DestinyClans main;
	public AdminPassCMD(DestinyClans instance) {
		this.main = instance;
	}
	/**
	 * A name in PIT leads to its clan through players.<name>.clan; otherwise a name in CL is used
	 * as the clan itself, and a name in neither list gets CLAN_DOESN_EXIST.
	 */
	public void passYML(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if(args.length == 4){
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
			String name = args[2];
			String newpass = args[3];
			List<String> PIT = ClansYML.getClans().getStringList("PIT");
			List<String> CL = ClansYML.getClans().getStringList("CL");
			if(PIT.contains(name)){
				String clan = ClansYML.getClans().getString("players."+name+".clan");
				// Null when a PIT name has no clan entry, and that case gets NOT_IN_A_CLAN.
				if(clan != null){
					ClansYML.getClans().set(clan+".password", newpass);
					ClansYML.saveClans();
					Messages.NEW_CLAN_PASSWORD(p, newpass);
					// Members are read after saving. The admin was already told above, so the p2
					// != p check keeps an admin who is also a member from getting the message
					// twice.
					List<String> members = ClansYML.getClans().getStringList(clan+".members");
					for(String s : members){
						if(Bukkit.getPlayerExact(s) != null){
							Player p2 = Bukkit.getPlayerExact(s);
							if(p2 != p){
								Messages.NEW_CLAN_PASSWORD(p2, newpass);
							}
						}
					}
					return;
				}else {
					Messages.NOT_IN_A_CLAN(p);
				}
			}else if(CL.contains(name)){
					String clan = name;
					if(clan != null){
						ClansYML.getClans().set(clan+".password", newpass);
						ClansYML.saveClans();
						Messages.NEW_CLAN_PASSWORD(p, newpass);
						List<String> members = ClansYML.getClans().getStringList(clan+".members");
						for(String s : members){
							if(Bukkit.getPlayerExact(s) != null){
								Player p2 = Bukkit.getPlayerExact(s);
								if(p2 != p){
									Messages.NEW_CLAN_PASSWORD(p2, newpass);
								}
							}
						}
						return;
					}else {
						Messages.NOT_IN_A_CLAN(p);
					}
				}else{
					Messages.CLAN_DOESN_EXIST(p);
				}
		}else {
			MsgCMD.CMD_ADMIN_PASS_ERROR(sender);
		}
	}
	/**
	 * Tries the name as a player first, online and then offline. Only when MySql has no such
	 * player name does it check for a clan of that name.
	 */
	public void passMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if(args.length == 4){
			if(!p.hasPermission(main.getConfig().getString("Permissions.Admin"))){
				Messages.NO_PERMISSION(p);
				return;
			}
			final String name = args[2];
			String newpass = args[3];
			if(MySql.isPlayerNameExists(name)){
		    	if(Bukkit.getPlayerExact(name) != null){
		    		Player online = Bukkit.getPlayerExact(name);
		    		String clan = MySql.getClan(online);
		    		// A known player without a clan gets NOT_IN_A_CLAN before anything is written.
		    		if(clan == null) {
		    			Messages.NOT_IN_A_CLAN(p);
		    			return;
		    		}
		    		// The new password goes in as the second value; every other clan field is read
		    		// again and passed back unchanged.
		    		MySql.ReplaceClan(clan, newpass, MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
		    		Messages.NEW_CLAN_PASSWORD(p, newpass);
		    		List<String> Members = MySql.getListMembersList(clan);
		    		for(String s : Members){
		    			Player pl = Bukkit.getPlayerExact(s);
		    			if(pl != null){
		    				if(pl != p){
		    					Messages.NEW_CLAN_PASSWORD(pl, newpass);
		    				}
		    			}
		    		}
		    		return;
		    	}else{
		    		// Offline target: the clan is looked up by the UUID from getOfflinePlayer. A
		    		// name that never joined the server gets CLAN_DOESN_EXIST before the null-clan
		    		// check runs.
		    		OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
		    		String clan = MySql.getClanUUID(offline.getUniqueId().toString());
		    		if(!offline.hasPlayedBefore()) {
		    			Messages.CLAN_DOESN_EXIST(p);
		    			return;
		    		}
		    		if(clan == null) {
		    			Messages.NOT_IN_A_CLAN(p);
		    			return;
		    		}
		    		MySql.ReplaceClan(clan, newpass, MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
		    		Messages.NEW_CLAN_PASSWORD(p, newpass);
		    		List<String> Members = MySql.getListMembersList(clan);
		    		for(String s : Members){
		    			Player pl = Bukkit.getPlayerExact(s);
		    			if(pl != null){
		    				if(pl != p){
		    					Messages.NEW_CLAN_PASSWORD(pl, newpass);
		    				}
		    			}
		    		}
		    		return;
		    	}
		    } else if(MySql.isClanExists(name)){
		    	String clan = name;
		    	MySql.ReplaceClan(clan, newpass, MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
	    		Messages.NEW_CLAN_PASSWORD(p, newpass);
	    		List<String> Members = MySql.getListMembersList(clan);
	    		for(String s : Members){
	    			Player pl = Bukkit.getPlayerExact(s);
	    			if(pl != null){
	    				if(pl != p){
	    					Messages.NEW_CLAN_PASSWORD(pl, newpass);
	    				}
	    			}
	    		}
	    		return;
		    } else {
		    	// The name is neither a known player name nor an existing clan.
		    	Messages.CLAN_DOESN_EXIST(p);
		    }
		} else {
			MsgCMD.CMD_ADMIN_PASS_ERROR(sender);
		}
	}
}
