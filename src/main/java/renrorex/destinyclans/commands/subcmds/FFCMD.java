/*
 * Toggles a clan's friendly-fire flag, for the YAML store and for MySQL. Only the clan creator
 * (the leader in MySQL) may toggle it. The new state is saved first, then each listed member who
 * is online gets a message, with a separate variant for the player who toggled. In MySQL the flag
 * is an int: 1 switches to 0 with the disable messages, 0 switches to 1 with the enable messages,
 * and any other value only prints an error.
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

public class FFCMD {
	
	DestinyClans main;
	public FFCMD(DestinyClans instance) {
		this.main = instance;
	}
	
	/**
	 * YAML toggle. It expects args to hold only the subcommand.
	 */
	public void sendFF(CommandSender sender, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		if(args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.FF"))) {
				Messages.NO_PERMISSION(p);
				return;
			} else {
				String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
				if(clan == null) {
					Messages.NOT_IN_A_CLAN(p);
					return;
				}
				// The creator is compared by exact, case-sensitive player name.
				if(!ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
					Messages.NOT_THE_CREATOR(p);
					return;
				} else {
					boolean enable = true;
					boolean disable = false;
					// A missing key reads as false, so a clan without the flag gets switched on.
					if(ClansYML.getClans().getBoolean(clan + ".friendlyfire")) {
						ClansYML.getClans().set(clan + ".friendlyfire", disable);
						ClansYML.saveClans();
						for(String s : ClansYML.getClans().getStringList(clan + ".members")) {
							// getPlayerExact returns null for members who are not online, so they
							// get no message.
							Player p1 = Bukkit.getPlayerExact(s);
							if(p1 != null) {
								// This identity comparison picks out the sender among the online
								// members so they get the personal message.
								if(p==p1) {
									Messages.YOU_CLAN_FF_DISABLE(p1);
								} else {
									Messages.CLAN_FF_DISABLE(p1);
								}
							}
						}
						return;
					} else {
						ClansYML.getClans().set(clan + ".friendlyfire", enable);
						ClansYML.saveClans();
						for(String s : ClansYML.getClans().getStringList(clan + ".members")) {
							Player p1 = Bukkit.getPlayerExact(s);
							if(p1 != null) {
								if(p==p1) {
									Messages.YOU_CLAN_FF_ENABLE(p1);
								} else {
									Messages.CLAN_FF_ENABLE(p1);
								}
							}
						}
						return;
					}
				}	
			}
		} else {
			MsgCMD.CMD_FF_ERROR(sender);
		}
	}
	
	/**
	 * MySQL toggle; the leader check and member list come from the database.
	 */
	public void sendFFMySql(CommandSender sender, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		if(args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.FF"))) {
				Messages.NO_PERMISSION(p);
				return;
			} else {
				String clan = MySql.getClan(p);
				if(clan == null) {
					Messages.NOT_IN_A_CLAN(p);
					return;
				}
				if(!MySql.getLeader(clan).equals(p.getName())) {
					Messages.NOT_THE_CREATOR(p);
					return;
				} else {
					if(MySql.getClanFF(clan)==1) {
						// The whole row is rewritten through ReplaceClan, with every field read
						// back and only the third, friendly-fire argument changed.
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), 0, MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						List<String> parts = MySql.getListMembersList(clan);
						for(String s : parts) {
							Player pl = Bukkit.getPlayerExact(s);
							if(pl != null) {
								if(p==pl) {
									Messages.YOU_CLAN_FF_DISABLE(pl);
								} else {
									Messages.CLAN_FF_DISABLE(pl);
								}
							}
						}
						return;
					} else if(MySql.getClanFF(clan)==0) {
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), 1, MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
						List<String> parts = MySql.getListMembersList(clan);
						for(String s : parts) {
							Player pl = Bukkit.getPlayerExact(s);
							if(pl != null) {
								if(p==pl) {
									Messages.YOU_CLAN_FF_ENABLE(pl);
								} else {
									Messages.CLAN_FF_ENABLE(pl);
								}
							}
						}
						return;
					} else {
						// Reached for any stored value other than 0 or 1.
						p.sendMessage("§cError in your clan, try to create a new one!");
					}
				}
			}
		} else {
			MsgCMD.CMD_FF_ERROR(sender);
		}
	}
}
