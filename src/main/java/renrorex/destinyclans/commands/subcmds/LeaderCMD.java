/*
 * Hands leadership of the sender's clan to another member named in args[1], with a clans.yml
 * variant and a MySQL variant. Both need a player sender, exactly two arguments and the configured
 * leader permission. They accept only a sender who leads their clan and a target already in its
 * member list. The YAML path rewrites <clan>.creator and saves, while the MySQL path rewrites
 * every member's player row and then the clan row. The Broadcast.Leader config flag chooses
 * between a server-wide announcement and messages to the clan only.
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

public class LeaderCMD {

	DestinyClans main;
	
	public LeaderCMD(DestinyClans instance) {
		
		main = instance;
	}
	
	public void SetLeader(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 2) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Leader"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
			if(clan != null) {
				if(ClansYML.getClans().getString(clan + ".creator").equals(p.getName())){
					// The target is matched by exact, case-sensitive name in <clan>.members; the
					// leader is listed there too, so naming yourself passes and writes the same
					// creator back.
					if(ClansYML.getClans().getStringList(clan + ".members").contains(args[1])) {
						ClansYML.getClans().set(clan + ".creator", args[1]);
						ClansYML.saveClans();
						if(main.getConfig().getBoolean("Broadcast.Leader")) {
							Messages.BROADCAST_CLAN_LEADER_CHANGED(clan, args[1]);
						}else {
							Messages.CLAN_LEADER_CHANGED(p, args[1]);
						}
					}else {
						Messages.NEED_HAVE_SAME_CLAN(p);
					}
				}else {
					Messages.NOT_THE_CREATOR(p);
				}
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}else {
			MsgCMD.CMD_LEADER_ERROR(sender);
			return;
		}
	}
	
	public void SetLeaderMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 2) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.Leader"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String clan = MySql.getClan(p);
			if(clan != null) {
				if(MySql.getLeader(clan).equals(p.getName())){
					if(MySql.getListMembersList(clan).contains(args[1])) {
						// Every member's player row carries the leader name, so each row is
						// rewritten with ReplacePlayer, keeping name, clan and stored date and
						// putting args[1] as leader. Offline members are resolved through
						// getOfflinePlayer to get their UUID.
						for(String s : MySql.getListMembersList(clan)) {
							Player player = Bukkit.getPlayerExact(s);
							if(player != null) {
								MySql.ReplacePlayer(MySql.getPlayerUUID(Bukkit.getPlayerExact(s)), Bukkit.getPlayerExact(s).getName(), clan, MySql.getPlayerDate(Bukkit.getPlayerExact(s).getUniqueId().toString()), args[1]);
							}else {
								OfflinePlayer offline = Bukkit.getOfflinePlayer(s);
								MySql.ReplacePlayer(offline.getUniqueId().toString(), offline.getName(), clan, MySql.getPlayerDate(offline.getUniqueId().toString()), args[1]);
							}
						}
						// The clan row is rewritten with every column read back unchanged except
						// the leader, which becomes args[1].
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), args[1]);
						if(main.getConfig().getBoolean("Broadcast.Leader")) {
							Messages.BROADCAST_CLAN_LEADER_CHANGED(clan, args[1]);
						}else {
							// Without a broadcast, online members other than the sender get
							// LEADER_CHANGE_MEMBERS, and the sender alone gets
							// CLAN_LEADER_CHANGED.
							List<String> parts = MySql.getListMembersList(clan);
							for (String s : parts) {
								Player pl = Bukkit.getPlayerExact(s);
								if(pl != null && pl != p) {
									Messages.LEADER_CHANGE_MEMBERS(pl, args[1]);
								}
							}
							Messages.CLAN_LEADER_CHANGED(p, args[1]);
						}
					}else {
						Messages.NEED_HAVE_SAME_CLAN(p);
					}
				}else {
					Messages.NOT_THE_CREATOR(p);
				}
			}else {
				Messages.NOT_IN_A_CLAN(p);
			}
		}else {
			MsgCMD.CMD_LEADER_ERROR(sender);
			return;
		}
	}
}
