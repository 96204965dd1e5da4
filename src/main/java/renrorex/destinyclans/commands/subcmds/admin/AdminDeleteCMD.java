/*
 * Deletes a clan on an admin's command, with one method for the YAML clan store and one for the
 * MySQL store. In both, the third argument names either a player, whose clan is removed, or the
 * clan itself. Each method first turns away console senders, players lacking the Permissions.Admin
 * node and argument counts other than three. It then takes the clan out of other clans' war and
 * ally lists and unlinks or deletes each member, telling those online. Last, it removes the clan's
 * own data and confirms to the admin.
 */
package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminDeleteCMD {

	/**
	 * Plugin instance, used here only to read the permission node from its config.
	 */
	DestinyClans main;
	

	public AdminDeleteCMD(DestinyClans instance) {
		this.main = instance;
	}


	/**
	 * Works on the shared clans configuration: PIT holds names of players that have a clan link,
	 * CL holds clan names, players.<name>.clan maps a player to a clan, and each clan's section
	 * holds its members, wars and allys lists.
	 */
	public void deleteYML(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", ChatColor.COLOR_CHAR + ""));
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
			// PIT is checked before CL, so a string that is both a listed player and a clan name
			// deletes that player's clan.
			if (PIT.contains(name)) {
				String clan = ClansYML.getClans().getString("players." + name + ".clan");
				// A listed player without a players.<name>.clan value gets NOT_IN_A_CLAN and
				// nothing is changed.
				if (clan != null) {
					CL.remove(clan);
					ClansYML.getClans().set("CL", CL);
					// CL is read back after the removal, so the deleted clan itself is skipped;
					// each remaining clan loses the name from its wars and allys lists, and the
					// file is saved after each such change.
					for (String s : ClansYML.getClans().getStringList("CL")) {
						List<String> wars = ClansYML.getClans().getStringList(s + ".wars");
						if (wars.contains(clan)) {
							wars.remove(clan);
							ClansYML.getClans().set(s + ".wars", wars);
							ClansYML.saveClans();
						}

						List<String> allys = ClansYML.getClans().getStringList(s + ".allys");
						if (allys.contains(clan)) {
							allys.remove(clan);
							ClansYML.getClans().set(s + ".allys", allys);
							ClansYML.saveClans();
						}
					}

					// Members leave PIT and lose their clan link, and online ones are told, before the
					// clan section is cleared, because the members list is read from that section.
					for (String s : ClansYML.getClans().getStringList(clan + ".members")) {
						PIT.remove(s);
						ClansYML.getClans().set("players." + s + ".clan", null);
						Player player = Bukkit.getPlayerExact(s);
						if (player != null) {
							Messages.CLAN_DELETED_ADMIN(player);
						}
					}
					// Setting the clan key to null drops its whole section; PIT is written back
					// only after all members are removed, and one save persists both.
					ClansYML.getClans().set(clan, null);
					ClansYML.getClans().set("PIT", PIT);
					ClansYML.saveClans();
					Messages.CLAN_DELETED(p, clan);
				} else {
					Messages.NOT_IN_A_CLAN(p);
				}

			} else if (CL.contains(name)) {
				// Here the argument is itself a clan name in CL, and the same steps as the player
				// branch follow.
				String clan = name;
				if (clan != null) {
					CL.remove(clan);
					ClansYML.getClans().set("CL", CL);
					for (String s : ClansYML.getClans().getStringList("CL")) {
						List<String> wars = ClansYML.getClans().getStringList(s + ".wars");
						if (wars.contains(clan)) {
							wars.remove(clan);
							ClansYML.getClans().set(s + ".wars", wars);
							ClansYML.saveClans();
						}

						List<String> allys = ClansYML.getClans().getStringList(s + ".allys");
						if (allys.contains(clan)) {
							allys.remove(clan);
							ClansYML.getClans().set(s + ".allys", allys);
							ClansYML.saveClans();
						}
					}

					for (String s : ClansYML.getClans().getStringList(clan + ".members")) {
						PIT.remove(s);
						ClansYML.getClans().set("players." + s + ".clan", null);
						Player player = Bukkit.getPlayerExact(s);
						if (player != null) {
							Messages.CLAN_DELETED_ADMIN(player);
						}
					}
					ClansYML.getClans().set(clan, null);
					ClansYML.getClans().set("PIT", PIT);
					ClansYML.saveClans();
					Messages.CLAN_DELETED(p, clan);
				} else {
					Messages.NOT_IN_A_CLAN(p);
				}

			} else {
				Messages.NOT_IN_A_CLAN(p);
			}
		} else
			MsgCMD.CMD_ADMIN_DELETE_ERROR(sender);
	}


	/**
	 * The name is tried first as a stored player name, whose clan is then resolved, and next as a
	 * clan name; anything else gets CLAN_DOESN_EXIST.
	 */
	public void deleteMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", ChatColor.COLOR_CHAR + ""));
			return;
		}
		Player p = (Player) sender;
		if (args.length == 3) {
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Admin"))) {
				Messages.NO_PERMISSION(p);
				return;
			}

			String name = args[2];
			if (MySql.isPlayerNameExists(name)) {
				// An online player's clan is read through their Player object, and an offline
				// one's through the UUID Bukkit gives for the name.
				if (Bukkit.getPlayerExact(name) != null) {
					Player online = Bukkit.getPlayerExact(name);
					String clan = MySql.getClan(online);

					// Each ally's record is rewritten by ReplaceClan with its current fields,
					// except that the ally list is replaced by what removeAlly(s, clan) returns;
					// wars below follow the same pattern with removeWar.
					if (MySql.getClanAllys(clan) != null) {
						for (String s : MySql.getClanAllysList(clan)) {
							MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s),
									MySql.getMembersList(s), MySql.removeAlly(s, clan), MySql.getClanWars(s),
									MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
						}
					}

					if (MySql.getClanWars(clan) != null) {
						for (String s : MySql.getClanWarsList(clan)) {
							MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s),
									MySql.getMembersList(s), MySql.getClanAllys(s), MySql.removeWar(s, clan),
									MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
						}
					}

					// For each member, the player and stats records are deleted by UUID and
					// Run.removeData and Run.removeTag are called, then an online member is told.
					for (String s : MySql.getListMembersList(clan)) {
						String UUID1 = MySql.getUUIDString(s);
						MySql.deletePlayer(UUID1);
						MySql.deleteStats(UUID1);
						Run.removeData(UUID1);
						Run.removeTag(UUID1);
						if (Bukkit.getPlayerExact(s) != null) {
							Player player = Bukkit.getPlayerExact(s);
							Messages.CLAN_DELETED_ADMIN(player);
						}
					}
					Messages.CLAN_DELETED(p, clan);
					// The clan record is deleted last, after its allies, wars and member list have
					// been read.
					MySql.deleteClan(clan);
				} else {
					// Bukkit.getOfflinePlayer returns an object even for a name that never joined;
					// hasPlayedBefore sends that case to CLAN_DOESN_EXIST before any record
					// changes.
					OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
					String clan = MySql.getClanUUID(offline.getUniqueId().toString());

					if (!offline.hasPlayedBefore()) {
						Messages.CLAN_DOESN_EXIST(p);
						return;
					}

					if (MySql.getClanAllys(clan) != null) {
						for (String s : MySql.getClanAllysList(clan)) {
							MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s),
									MySql.getMembersList(s), MySql.removeAlly(s, clan), MySql.getClanWars(s),
									MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
						}
					}

					if (MySql.getClanWars(clan) != null) {
						for (String s : MySql.getClanWarsList(clan)) {
							MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s),
									MySql.getMembersList(s), MySql.getClanAllys(s), MySql.removeWar(s, clan),
									MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
						}
					}

					for (String s : MySql.getListMembersList(clan)) {
						String UUID1 = MySql.getUUIDString(s);
						MySql.deletePlayer(UUID1);
						MySql.deleteStats(UUID1);
						Run.removeData(UUID1);
						Run.removeTag(UUID1);
						if (Bukkit.getPlayerExact(s) != null) {
							Player player = Bukkit.getPlayerExact(s);
							Messages.CLAN_DELETED_ADMIN(player);
						}
					}
					Messages.CLAN_DELETED(p, clan);
					MySql.deleteClan(clan);
				}
			} else if (MySql.isClanExists(name)) {
				String clan = name;

				if (MySql.getClanAllys(clan) != null) {
					for (String s : MySql.getClanAllysList(clan)) {
						MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s),
								MySql.getMembersList(s), MySql.removeAlly(s, clan), MySql.getClanWars(s),
								MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
					}
				}

				if (MySql.getClanWars(clan) != null) {
					for (String s : MySql.getClanWarsList(clan)) {
						MySql.ReplaceClan(s, MySql.getClanPassword(s), MySql.getClanFF(s), MySql.getMembers(s),
								MySql.getMembersList(s), MySql.getClanAllys(s), MySql.removeWar(s, clan),
								MySql.getClanDate(s), MySql.getClanHome(s), MySql.getLeader(s));
					}
				}

				for (String s : MySql.getListMembersList(clan)) {
					String UUID1 = MySql.getUUIDString(s);
					MySql.deletePlayer(UUID1);
					MySql.deleteStats(UUID1);
					Run.removeData(UUID1);
					Run.removeTag(UUID1);
					if (Bukkit.getPlayerExact(s) != null) {
						Player player = Bukkit.getPlayerExact(s);
						Messages.CLAN_DELETED_ADMIN(player);
					}
				}
				Messages.CLAN_DELETED(p, clan);
				MySql.deleteClan(clan);
			} else {
				Messages.CLAN_DOESN_EXIST(p);
			}
		} else
			MsgCMD.CMD_ADMIN_DELETE_ERROR(sender);
	}
}
