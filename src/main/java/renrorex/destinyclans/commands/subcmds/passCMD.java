/*
 * Lets a clan's leader set a new clan password from args[1]. sendPass stores it in the YAML file
 * and saves, while sendPassMySql rewrites the MySql clan record with every other field reread
 * unchanged. Both check a player sender, exactly two arguments, Permissions.Pass, clan membership
 * and leadership before changing anything, then echo the new password back with NEW_CLAN_PASSWORD.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class passCMD {

	DestinyClans main;
	
	public passCMD(DestinyClans instance) {
		this.main = instance;
	}
	
	public void sendPass(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		
		if(args.length != 2) {
			MsgCMD.CMD_PASS_ERROR(sender);
			return;
		}
		if(!p.hasPermission(main.getConfig().getString("Permissions.Pass"))) {
			Messages.NO_PERMISSION(p);
			return;
		}
			
		String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
		if(clan == null) {
			Messages.NOT_IN_A_CLAN(p);
			return;
		}
			
		// The YAML path requires the caller to be both the recorded creator and listed in the
		// clan's members.
		if(!ClansYML.getClans().getString(clan + ".creator").equals(p.getName())
			|| !ClansYML.getClans().getStringList(clan + ".members").contains(p.getName())) {
			Messages.NOT_THE_CREATOR(p);
			return;
		}
			
		if(args[1] != null) {
			// The password is stored exactly as typed, and saveClans writes it to disk right away.
			ClansYML.getClans().set(clan + ".password", args[1]);
			ClansYML.saveClans();
			Messages.NEW_CLAN_PASSWORD(p, args[1]);
		} else MsgCMD.CMD_PASS_ERROR(sender);
	}
	
	public void sendPassMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		
		if(args.length != 2) {
			MsgCMD.CMD_PASS_ERROR(sender);
			return;
		}
			
		if(!p.hasPermission(main.getConfig().getString("Permissions.Pass"))) {
			Messages.NO_PERMISSION(p);
			return;
		}
		
		String clan = MySql.getClan(p);
		if(clan == null) {
			Messages.NOT_IN_A_CLAN(p);
			return;
		}
			
		// The MySql path only checks that the caller is the leader.
		if(!MySql.getLeader(clan).equals(p.getName())) {
			Messages.NOT_THE_CREATOR(p);
			return;
		}
			
		if(args[1] != null) {
			// The new password is the second argument of ReplaceClan. Every other column is
			// fetched and passed back unchanged.
			MySql.ReplaceClan(clan, args[1], MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
			Messages.NEW_CLAN_PASSWORD(p, args[1]);
		} else MsgCMD.CMD_PASS_ERROR(sender);
	}
}
