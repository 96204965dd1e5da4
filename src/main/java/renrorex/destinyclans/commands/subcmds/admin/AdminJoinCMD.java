/*
 * Adds the sending admin to an existing clan, with one method for the YAML clan store and one for
 * the MySQL store. In both, the third argument names either a player, whose clan is joined, or the
 * clan itself. The console, Permissions.Admin and argument-count checks come first. Each method
 * then refuses an admin already in a clan and a clan already at Clan.MaxPlayers. It records the
 * membership and tells the clan's online members, then either broadcasts the join or messages the
 * admin alone, depending on Broadcast.Join.
 */
package renrorex.destinyclans.commands.subcmds.admin;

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
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminJoinCMD {

	DestinyClans main;
	/**
	 * The pattern gives hour:minute, a dash, then day/month/four-digit year.
	 */
	DateFormat df = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
	/**
	 * Formatted once when the instance is constructed, so every MySQL join through this instance
	 * stores that same time.
	 */
	String date = this.df.format(new Date());

	public AdminJoinCMD(DestinyClans instance) {
		this.main = instance;
	}

	/**
	 * The admin is the one added; the named player only selects which clan.
	 */
	public void joinYML(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(
					DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", ChatColor.COLOR_CHAR + ""));
			return;
		}
		Player p = (Player) sender;
		if (args.length == 3) {
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Admin"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String name = args[2];
			List<String> PIT = ClansYML.getClans().getStringList("PIT");
			List<String> CL = ClansYML.getClans().getStringList("CL");
			// The admin's own name in PIT means they already have a clan link, so nothing changes.
			if (PIT.contains(p.getName())) {
				Messages.ALREADY_IN_A_CLAN(p);
				return;
			}
			if (PIT.contains(name)) {
				String clan = ClansYML.getClans().getString("players." + name + ".clan");
				if (clan != null) {
					// The room check is strict: with Clan.MaxPlayers at 10, a clan of 9 takes the
					// admin and reaches 10, while a clan of 10 gets CLAN_MAX_PLAYERS.
					if (ClansYML.getClans().getStringList(clan + ".members")
							.size() < this.main.getConfig().getInt("Clan.MaxPlayers")) {
						List<String> members = ClansYML.getClans().getStringList(clan + ".members");
						// Online members are told before the admin is added to the list.
						for (String s : members)
							if (Bukkit.getPlayerExact(s) != null) {
								Player member = Bukkit.getPlayerExact(s);
								if (member != p) {
									Messages.JOIN_YOUR_CLAN(member, p.getName());
								}
							}
						// The member list, the admin's players.<name>.clan link and PIT are
						// updated in memory, and one save persists all three.
						members.add(p.getName());
						ClansYML.getClans().set(clan + ".members", members);
						ClansYML.getClans().set("players." + p.getName() + ".clan", clan);
						PIT.add(p.getName());
						ClansYML.getClans().set("PIT", PIT);
						ClansYML.saveClans();
						if (this.main.getConfig().getBoolean("Broadcast.Join"))
							Messages.BROADCAST_JOINED_CLAN(p.getName(), clan);
						else
							Messages.JOINED_CLAN_SUCCESFULLY(p, clan);
					} else {
						Messages.CLAN_MAX_PLAYERS(p);
					}
				} else
					Messages.NOT_IN_A_CLAN(p);
			} else if (CL.contains(name)) {
				String clan = name;
				if (ClansYML.getClans().getStringList(clan + ".members")
						.size() < this.main.getConfig().getInt("Clan.MaxPlayers")) {
					List<String> members = ClansYML.getClans().getStringList(clan + ".members");
					for (String s : members)
						if (Bukkit.getPlayerExact(s) != null) {
							Player member = Bukkit.getPlayerExact(s);
							if (member != p) {
								Messages.JOIN_YOUR_CLAN(member, p.getName());
							}
						}
					members.add(p.getName());
					ClansYML.getClans().set(clan + ".members", members);
					ClansYML.getClans().set("players." + p.getName() + ".clan", clan);
					PIT.add(p.getName());
					ClansYML.getClans().set("PIT", PIT);
					ClansYML.saveClans();
					if (this.main.getConfig().getBoolean("Broadcast.Join"))
						Messages.BROADCAST_JOINED_CLAN(p.getName(), clan);
					else
						Messages.JOINED_CLAN_SUCCESFULLY(p, clan);
				} else {
					Messages.CLAN_MAX_PLAYERS(p);
				}
			} else
				Messages.CLAN_DOESN_EXIST(p);
		} else
			MsgCMD.CMD_ADMIN_JOIN_ERROR(sender);
	}

	/**
	 * A non-null MySql.getClan for the admin counts as already being in a clan.
	 */
	public void joinMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(
					DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", ChatColor.COLOR_CHAR + ""));
			return;
		}
		Player p = (Player) sender;
		if (args.length == 3) {
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Admin"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			String name = args[2];
			if (MySql.getClan(p) != null) {
				Messages.ALREADY_IN_A_CLAN(p);
				return;
			}
			if (MySql.isPlayerNameExists(name)) {
				if (Bukkit.getPlayerExact(name) != null) {
					Player online = Bukkit.getPlayerExact(name);
					String clan = MySql.getClan(online);

					if (MySql.getMembers(clan) < this.main.getConfig().getInt("Clan.MaxPlayers")) {
						// RegisterPlayer stores the admin with the clan, the construction-time
						// date and the clan's current leader.
						MySql.RegisterPlayer(p, clan, this.date, MySql.getLeader(clan));

						// The clan record is rewritten with its current fields, except that the
						// member count and list are replaced by what addMember and
						// addNewMemberList return.
						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan),
								MySql.addMember(clan), MySql.addNewMemberList(clan, p.getName()),
								MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan),
								MySql.getClanHome(clan), MySql.getLeader(clan));

						// A stats record with six zero counters is created under the admin's UUID,
						// then Run.loadData and Run.getTag are called for that UUID.
						MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
						Run.loadData(p.getUniqueId().toString());
						Run.getTag(p.getUniqueId().toString());
						// The list is read after the clan record is rewritten, so it may already
						// hold the admin; the member != p check keeps them from being told of
						// their own join.
						List<String> parts = MySql.getListMembersList(clan);
						for (String s : parts) {
							Player member = Bukkit.getPlayerExact(s);
							if ((member != null) && (member != p)) {
								Messages.JOIN_YOUR_CLAN(member, p.getName());
							}
						}
						if (this.main.getConfig().getBoolean("Broadcast.Join"))
							Messages.BROADCAST_JOINED_CLAN(p.getName(), clan);
						else
							Messages.JOINED_CLAN_SUCCESFULLY(p, clan);
					} else {
						Messages.CLAN_MAX_PLAYERS(p);
					}
				} else {
					OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
					String clan = MySql.getClanUUID(offline.getUniqueId().toString());

					// A name Bukkit has never seen gets CLAN_DOESN_EXIST before anything is
					// written.
					if (!offline.hasPlayedBefore()) {
						Messages.CLAN_DOESN_EXIST(p);
						return;
					}
					
					if (MySql.getMembers(clan) < this.main.getConfig().getInt("Clan.MaxPlayers")) {
						MySql.RegisterPlayer(p, clan, this.date, MySql.getLeader(clan));

						MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan),
								MySql.addMember(clan), MySql.addNewMemberList(clan, p.getName()),
								MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan),
								MySql.getClanHome(clan), MySql.getLeader(clan));

						MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
						Run.loadData(p.getUniqueId().toString());
						Run.getTag(p.getUniqueId().toString());
						List<String> parts = MySql.getListMembersList(clan);
						for (String s : parts) {
							Player member = Bukkit.getPlayerExact(s);
							if ((member != null) && (member != p)) {
								Messages.JOIN_YOUR_CLAN(member, p.getName());
							}
						}
						if (this.main.getConfig().getBoolean("Broadcast.Join"))
							Messages.BROADCAST_JOINED_CLAN(p.getName(), clan);
						else
							Messages.JOINED_CLAN_SUCCESFULLY(p, clan);
					} else {
						Messages.CLAN_MAX_PLAYERS(p);
					}
				}
			} else if (MySql.isClanExists(name)) {
				String clan = name;
				// Here the count comes from MySql.getMembers and must be below Clan.MaxPlayers, as
				// in the player branches.
				if (MySql.getMembers(clan) < this.main.getConfig().getInt("Clan.MaxPlayers")) {
					MySql.RegisterPlayer(p, clan, this.date, MySql.getLeader(clan));

					MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan),
							MySql.addMember(clan), MySql.addNewMemberList(clan, p.getName()), MySql.getClanAllys(clan),
							MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan),
							MySql.getLeader(clan));

					MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
					Run.loadData(p.getUniqueId().toString());
					Run.getTag(p.getUniqueId().toString());
					List<String> parts = MySql.getListMembersList(clan);
					for (String s : parts) {
						Player member = Bukkit.getPlayerExact(s);
						if ((member != null) && (member != p)) {
							Messages.JOIN_YOUR_CLAN(member, p.getName());
						}
					}
					if (this.main.getConfig().getBoolean("Broadcast.Join"))
						Messages.BROADCAST_JOINED_CLAN(p.getName(), clan);
					else
						Messages.JOINED_CLAN_SUCCESFULLY(p, clan);
				} else {
					Messages.CLAN_MAX_PLAYERS(p);
				}
			} else {
				Messages.CLAN_DOESN_EXIST(p);
			}
		} else
			MsgCMD.CMD_ADMIN_JOIN_ERROR(sender);
	}
}
