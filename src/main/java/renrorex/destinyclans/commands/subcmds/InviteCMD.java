/*
 * Lets a clan's creator invite an online player by name, storing the pending invite in the shared
 * static DestinyClans.invites map (invited Player to clan name) and scheduling its removal.
 * sendInvite reads the YAML store and sendInviteMySql the database. Both check, in order, the
 * permission, that the target is not already in a clan, that the target is online, that this clan
 * has not already invited them, and that the clan is below Clan.MaxPlayers. Only then do they
 * check that the sender has a clan and leads it.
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
import org.bukkit.scheduler.BukkitRunnable;

public class InviteCMD {

	/**
	 * Plugin instance, used to read the config and as the owner of the scheduled expiry task.
	 */
	DestinyClans main;
	
	public InviteCMD(DestinyClans instance){
		main = instance;
	}
	
	
	public void sendInvite(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		
		if(args.length==2) {
			if(p.hasPermission(main.getConfig().getString("Permissions.Invite"))) {
				// May be null for a sender without a clan; that case is only reported at the end,
				// after the other checks have run.
				String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
				
				List<String> players = ClansYML.getClans().getStringList("PIT");
				if(players.contains(args[1])) {
					Messages.PLAYER_ALREADY_IN_A_CLAN(p);
					return;
				}
				
				if(!(Bukkit.getPlayerExact(args[1]) != null)) {
					Messages.PLAYER_ERROR_OFFLINE(p);
					return;
				}
				
				// Only an invite from this same clan blocks; an invite pending from another clan
				// is overwritten by the put below.
				if(DestinyClans.invites.containsKey(Bukkit.getPlayerExact(args[1]))) {
					if(DestinyClans.invites.get(Bukkit.getPlayerExact(args[1])).equals(clan)) {
						Messages.PLAYER_ALREADY_INVITED(p);
						return;
					}
				}
				
				List<String> getplayers = ClansYML.getClans().getStringList(ClansYML.getClans().getString("players." + p.getName() + ".clan") + ".members");
				// Full means size at or above the limit: with MaxPlayers 5, a clan of 5 members is
				// refused.
				if(getplayers.size()>=main.getConfig().getInt("Clan.MaxPlayers")) {
					Messages.CLAN_MAX_PLAYERS(p);
					return;
				}
				
				if(clan != null) {
					if(ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
						DestinyClans.invites.put(Bukkit.getPlayerExact(args[1]), clan);
						Messages.CLAN_INVITATION_SENDED(p, args[1]);
						// 600 ticks is 30 seconds at the normal 20 ticks per second; the task
						// looks the name up again when it runs and removes whatever invite that
						// player then holds, whichever clan it names.
						new BukkitRunnable() {
							public void run() {
								DestinyClans.invites.remove(Bukkit.getPlayerExact(args[1]));
							}
						}.runTaskLater(main, 600L);
					}else {
						Messages.NOT_THE_CREATOR(p);
					}
				}else{
					Messages.NOT_IN_A_CLAN(p);
				}
			}else {
				Messages.NO_PERMISSION(p);
			}
		}else {
			MsgCMD.CMD_INVITE_ERROR(sender);
		}
	}
	
	public void sendInviteMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player p = (Player)sender;
		
		if(args.length==2) {
			if(p.hasPermission(main.getConfig().getString("Permissions.Invite"))) {
				//Clan check
				String clan = MySql.getClan(p);
				
				//Player check
				
				if(!(Bukkit.getPlayerExact(args[1]) != null)) {
					Messages.PLAYER_ERROR_OFFLINE(p);
					return;
				}else {
					Player invited = Bukkit.getPlayerExact(args[1]);
					// Any stored row for the target's UUID counts as clan membership.
					if(MySql.isPlayerExists(invited.getUniqueId().toString())) {
						Messages.PLAYER_ALREADY_IN_A_CLAN(p);
						return;
					}
				}
							
				//Memory check
				if(DestinyClans.invites.containsKey(Bukkit.getPlayerExact(args[1]))) {
					if(DestinyClans.invites.get(Bukkit.getPlayerExact(args[1])).equals(clan)) {
						Messages.PLAYER_ALREADY_INVITED(p);
						return;
					}
				}

				if(MySql.getMembers(clan)>=main.getConfig().getInt("Clan.MaxPlayers")) {
					Messages.CLAN_MAX_PLAYERS(p);
					return;
				}
				if(clan != null) {
					// Leadership is an exact, case-sensitive match of the stored leader name
					// against the sender's name.
					if(MySql.getLeader(clan).equals(p.getName())) {
						DestinyClans.invites.put(Bukkit.getPlayerExact(args[1]), clan);
						Messages.CLAN_INVITATION_SENDED(p, args[1]);
						new BukkitRunnable() {
							public void run() {
								DestinyClans.invites.remove(Bukkit.getPlayerExact(args[1]));
							}
						}.runTaskLater(main, 600L);
					}else {
						Messages.NOT_THE_CREATOR(p);
					}
				}else{
					Messages.NOT_IN_A_CLAN(p);
				}
			}else {
				Messages.NO_PERMISSION(p);
			}
		}else {
			MsgCMD.CMD_INVITE_ERROR(sender);
		}
	}
}
