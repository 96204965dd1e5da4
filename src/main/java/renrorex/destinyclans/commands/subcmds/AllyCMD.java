/*
 * Handles the clan ally command in two storage variants, one reading the clans YAML file and one
 * reading MySQL. Both may end by placing a pending request in the shared static map
 * DestinyClans.allys. The caller must be a player with the Permissions.Ally permission who is the
 * creator or leader of a clan. The second argument is tried first as a clan name and then as a
 * player name whose clan is used. A request is stored under the target clan, with the requesting
 * clan as value, shown to the target's online creator, and removed by a task scheduled 30 seconds
 * later.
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
import org.bukkit.scheduler.BukkitRunnable;

public class AllyCMD {
	/**
	 * Plugin instance, used for config values and as the owner of the scheduled expiry tasks.
	 */
	DestinyClans main;

	public AllyCMD(DestinyClans instance) {
		this.main = instance;
	}

	/**
	 * Expects exactly two arguments, where args[1] is the target and args[0] is not read. Checks
	 * run in the order sender type, argument count, permission, own clan, creator, target, and the
	 * first one that fails sends its message and nothing is changed.
	 */
	public void sendAlly(CommandSender sender, final String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if ((args.length == 2)) {
			if (p.hasPermission(main.getConfig().getString("Permissions.Ally"))) {
				// Null when the sender has no clan entry, which ends with NOT_IN_A_CLAN.
				final String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
				// CL holds the known clan names and PIT the known player names; args[1] is matched
				// against CL first, so a name present in both is treated as a clan.
				final List<String> clanes = ClansYML.getClans().getStringList("CL");
				final List<String> players = ClansYML.getClans().getStringList("PIT");
				if (clan != null) {
					// Only the clan's creator may send requests, compared by exact, case-sensitive
					// name.
					if (ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
						if (clanes.contains(args[1])) {
							final List<String> allysClan = ClansYML.getClans().getStringList(clan + ".allys");
							if (!allysClan.contains(args[1])) {
								// Example with Clan.MaxAllys 3: a clan with two allies passes (3 >
								// 2), one with three allies fails (3 > 3 is false).
								if (main.getConfig().getInt("Clan.MaxAllys") > allysClan.size()) {
									// The map is keyed by the target clan, so while one request to
									// that clan is pending, any other clan's request to it is
									// refused with ALREADY_SEND_ALLY.
									if (!DestinyClans.allys.containsKey(args[1])) {
										// Offline members are skipped; the loop stops with the offline
										// message only when it reaches the offline creator.
										for (final String s : ClansYML.getClans().getStringList(args[1] + ".members")) {
											final Player p1 = Bukkit.getPlayerExact(s);
											if (p1 != null) {
												if (ClansYML.getClans().getString(args[1] + ".creator")
														.equals(p1.getName())) {
													// The request is only stored, and the target creator
													// told of it, when that creator is online at this
													// moment.
													DestinyClans.allys.put(args[1], clan);
													Messages.CLAN_ALLY_DECLARED(p1, clan);
													// 20 * 30 = 600 ticks, which is 30 seconds at the
													// server's normal 20 ticks per second. The
													// two-argument remove deletes the entry only if it
													// still maps to this clan, so it never clears a
													// different request stored under the same key.
													new BukkitRunnable() {
														public void run() {
															DestinyClans.allys.remove(args[1], clan);
														}
													}.runTaskLater(main, Long.valueOf(20 * 30));
												}
											} else if (ClansYML.getClans().getString(args[1] + ".creator").equals(s)) {
												Messages.ERROR_ALLY_OWNER_OFFLINE(p);
												return;
											}
										}
										// Reached whenever the loop ends without the
										// offline-creator return, including when the target
										// creator is not among the listed members and nothing was
										// stored.
										Messages.CLAN_ALLY_SENDED(p, args[1]);
									} else
										Messages.ALREADY_SEND_ALLY(p, args[1]);
								} else
									Messages.CLAN_MAX_ALLY_ERROR(p);
							} else
								Messages.ALREADY_CLAN_ALLY(p, args[1]);
						} else if (players.contains(args[1])) {
							// A player name resolves to that player's clan, and the same ally,
							// limit, pending and creator checks then run against that clan.
							final String clanally = ClansYML.getClans().getString("players." + args[1] + ".clan");
							final List<String> allysClan = ClansYML.getClans().getStringList(clan + ".allys");
							if (!allysClan.contains(clanally)) {
								if (main.getConfig().getInt("Clan.MaxAllys") > allysClan.size()) {
									if (!DestinyClans.allys.containsKey(clanally)) {
										for (final String s : ClansYML.getClans()
												.getStringList(clanally + ".members")) {
											final Player p1 = Bukkit.getPlayerExact(s);
											if (p1 != null) {
												if (ClansYML.getClans().getString(clanally + ".creator")
														.equals(p1.getName())) {
													DestinyClans.allys.put(clanally, clan);
													Messages.CLAN_ALLY_DECLARED(p1, clan);
													new BukkitRunnable() {
														public void run() {
															DestinyClans.allys.remove(clanally, clan);
														}
													}.runTaskLater(main, Long.valueOf(20 * 30));
												}
											} else if (ClansYML.getClans().getString(clanally + ".creator").equals(s)) {
												Messages.ERROR_ALLY_OWNER_OFFLINE(p);
												return;
											}
										}
										Messages.CLAN_ALLY_SENDED(p, clanally);
									} else
										Messages.ALREADY_SEND_ALLY(p, clanally);
								} else
									Messages.CLAN_MAX_ALLY_ERROR(p);
							} else
								Messages.ALREADY_CLAN_ALLY(p, clanally);
						} else
							Messages.INVALID_CLAN(p);
					} else
						Messages.NOT_THE_CREATOR(p);
				} else
					Messages.NOT_IN_A_CLAN(p);
			} else
				Messages.NO_PERMISSION(p);
		} else
			MsgCMD.CMD_ALLY_ERROR(sender);
	}

	/**
	 * Same flow as sendAlly with MySql lookups in place of the YAML file. The name from
	 * MySql.getLeader takes the creator's role, both for the sender's own clan and for the target.
	 */
	public void sendAllyMySql(CommandSender sender, final String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		final Player p = (Player) sender;
		if ((args.length == 2)) {
			if (p.hasPermission(main.getConfig().getString("Permissions.Ally"))) {
				final String clan = MySql.getClan(p);
				if (clan != null) {
					if (MySql.getLeader(clan).equals(p.getName())) {
						if (MySql.isClanExists(args[1])) {
							final List<String> allysClan = MySql.getClanAllysList(clan);
							if (!allysClan.contains(args[1])) {
								// Fetched once, before the member loop, so every online member is
								// compared against this single stored leader name.
								String LeaderArgs = MySql.getLeader(args[1]);
								if (main.getConfig().getInt("Clan.MaxAllys") > allysClan.size()) {
									if (!DestinyClans.allys.containsKey(args[1])) {
										for (final String s : MySql.getListMembersList(args[1])) {
											final Player p1 = Bukkit.getPlayerExact(s);
											if (p1 != null) {
												if (LeaderArgs.equals(p1.getName())) {
													DestinyClans.allys.put(args[1], clan);
													Messages.CLAN_ALLY_DECLARED(p1, clan);
													new BukkitRunnable() {
														public void run() {
															DestinyClans.allys.remove(args[1], clan);
														}
													}.runTaskLater(main, Long.valueOf(20 * 30));
												}
											} else if (LeaderArgs.equals(s)) {
												Messages.ERROR_ALLY_OWNER_OFFLINE(p);
												return;
											}
										}
										Messages.CLAN_ALLY_SENDED(p, args[1]);
									} else
										Messages.ALREADY_SEND_ALLY(p, args[1]);
								} else
									Messages.CLAN_MAX_ALLY_ERROR(p);
							} else
								Messages.ALREADY_CLAN_ALLY(p, args[1]);
						} else if (MySql.isPlayerNameExists(args[1].toString())) {
							if (Bukkit.getPlayerExact(args[1]) != null) {
								Player online = Bukkit.getPlayerExact(args[1]);
								// Unlike the YAML variant, the clan is looked up through the
								// online Player object rather than by name.
								String clanally = MySql.getClan(online);
								final List<String> allysClan = MySql.getClanAllysList(clan);
								if (!allysClan.contains(clanally)) {
									String LeaderArgs = MySql.getLeader(clanally);
									if (main.getConfig().getInt("Clan.MaxAllys") > allysClan.size()) {
										if (!DestinyClans.allys.containsKey(clanally)) {
											for (final String s : MySql.getListMembersList(clanally)) {
												final Player p1 = Bukkit.getPlayerExact(s);
												if (p1 != null) {
													if (LeaderArgs.equals(p1.getName())) {
														DestinyClans.allys.put(clanally, clan);
														Messages.CLAN_ALLY_DECLARED(p1, clan);
														new BukkitRunnable() {
															public void run() {
																DestinyClans.allys.remove(clanally, clan);
															}
														}.runTaskLater(main, Long.valueOf(20 * 30));
													}
												} else if (LeaderArgs.equals(s)) {
													Messages.ERROR_ALLY_OWNER_OFFLINE(p);
													return;
												}
											}
											Messages.CLAN_ALLY_SENDED(p, clanally);
										} else
											Messages.ALREADY_SEND_ALLY(p, clanally);
									} else
										Messages.CLAN_MAX_ALLY_ERROR(p);
								} else
									Messages.ALREADY_CLAN_ALLY(p, clanally);
							} else {
								OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
								// Names the server has never seen fail hasPlayedBefore and end
								// with INVALID_CLAN, the same message as an unknown clan name.
								if ((offline.hasPlayedBefore())) {
									// The UUID string is the lookup key here, where the online
									// branch passes the Player.
									String clanally = MySql.getClanUUID(offline.getUniqueId().toString());
									final List<String> allysClan = MySql.getClanAllysList(clan);
									if (!allysClan.contains(clanally)) {
										String LeaderArgs = MySql.getLeader(clanally);
										if (main.getConfig().getInt("Clan.MaxAllys") > allysClan.size()) {
											if (!DestinyClans.allys.containsKey(clanally)) {
												// Same member loop as the other branches: the online
												// leader receives the request, while reaching an
												// offline leader stops with
												// ERROR_ALLY_OWNER_OFFLINE.
												for (final String s : MySql.getListMembersList(clanally)) {
													final Player p1 = Bukkit.getPlayerExact(s);
													if (p1 != null) {
														if (LeaderArgs.equals(p1.getName())) {
															DestinyClans.allys.put(clanally, clan);
															Messages.CLAN_ALLY_DECLARED(p1, clan);
															new BukkitRunnable() {
																public void run() {
																	DestinyClans.allys.remove(clanally, clan);
																}
															}.runTaskLater(main, Long.valueOf(20 * 30));
														}
													} else if (LeaderArgs.equals(s)) {
														Messages.ERROR_ALLY_OWNER_OFFLINE(p);
														return;
													}
												}
												Messages.CLAN_ALLY_SENDED(p, clanally);
											} else
												Messages.ALREADY_SEND_ALLY(p, clanally);
										} else
											Messages.CLAN_MAX_ALLY_ERROR(p);
									} else
										Messages.ALREADY_CLAN_ALLY(p, clanally);
								} else
									Messages.INVALID_CLAN(p);
							}
						} else
							Messages.INVALID_CLAN(p);
					} else
						Messages.NOT_THE_CREATOR(p);
				} else
					Messages.NOT_IN_A_CLAN(p);
			} else
				Messages.NO_PERMISSION(p);
		} else
			MsgCMD.CMD_ALLY_ERROR(sender);
	}

}
