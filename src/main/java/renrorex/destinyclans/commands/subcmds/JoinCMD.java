/*
 * Puts the sending player into a clan given a target, either a member's name or a clan name, and
 * that clan's password. joinClan works on the YAML store: it resolves the clan, checks membership,
 * password and the Clan.MaxPlayers limit, then updates the member list, the player's clan entry
 * and PIT before saving. joinClanMySql checks the same against the database, then writes a player
 * row, rewrites the clan row, creates empty stats and reloads the joiner's data and tag. Both
 * notify online members, and Broadcast.Join decides between a server-wide announcement and a
 * message to the joiner only.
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

public class JoinCMD {
	DestinyClans main;
	
	public JoinCMD(DestinyClans instance){
		main = instance;
	}
	
	public void joinClan(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		// args[1] is the target and args[2] the password.
		if(args.length==3) {
			if(p.hasPermission(main.getConfig().getString("Permissions.Join"))) {
				if(args[1]==null || args[2]==null) {
					MsgCMD.CMD_JOIN_ERROR(sender);
				}else {
					// Being on the PIT list at all means the sender already belongs to some clan.
					if(ClansYML.getClans().getStringList("PIT").contains(p.getName())) {
						Messages.ALREADY_IN_A_CLAN(p);
					}else {
						List<String> PIT1 = ClansYML.getClans().getStringList("PIT");
						List<String> CL1 = ClansYML.getClans().getStringList("CL");
						if(PIT1.contains(args[1])) {
							// A player name is resolved to that player's clan through
							// players.<name>.clan, read afresh for each step below.
							if(!ClansYML.getClans().getStringList(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".members").contains(p.getName())) {
								// The password must match exactly, case included.
								if(ClansYML.getClans().getString(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".password").equals(args[2])) {
									// The capacity check is strict: with MaxPlayers 10, a clan of
									// 9 may still take the sender, reaching 10.
									if(ClansYML.getClans().getStringList(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".members").size()<main.getConfig().getInt("Clan.MaxPlayers")) {
										List<String> a = ClansYML.getClans().getStringList(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".members");
										// Members are notified before the sender is added, so the
										// loop sees only the existing names.
										for(String s : a) {
											if(Bukkit.getPlayerExact(s) != null) {
												Player p2 = Bukkit.getPlayerExact(s);
												if(p2 != p) {
													Messages.JOIN_YOUR_CLAN(p2, p.getName());
												}
											}
										}
										// A join is three edits: the clan's members list, the
										// sender's own clan entry and PIT; saveClans after all
										// three writes them to disk together.
										a.add(p.getName());
										ClansYML.getClans().set(ClansYML.getClans().getString("players." + args[1] + ".clan") + ".members", a);
										ClansYML.getClans().set("players." + p.getName() + ".clan", ClansYML.getClans().getString("players." + args[1] + ".clan"));
										List<String> PIT = ClansYML.getClans().getStringList("PIT");
										PIT.add(p.getName());
										ClansYML.getClans().set("PIT", PIT);
										ClansYML.saveClans();
										// Broadcast.Join picks a server-wide announcement over a
										// private confirmation to the joiner.
										if(main.getConfig().getBoolean("Broadcast.Join")==true) {
											Messages.BROADCAST_JOINED_CLAN(p.getName(), ClansYML.getClans().getString("players." + args[1] + ".clan"));
										}else {
											Messages.JOINED_CLAN_SUCCESFULLY(p, ClansYML.getClans().getString("players." + args[1] + ".clan"));
										}
										
									}else {
										Messages.CLAN_MAX_PLAYERS(p);
									}
								}else {
									Messages.INCORRECT_PASSWORD(p);
								}
							}else {
								Messages.YOU_ALREADY_ARE_IN_THAT_CLAN(p);
							}
						}else if(CL1.contains(args[1])){
							// Here the argument itself is the clan key.
							if(!ClansYML.getClans().getStringList(args[1] + ".members").contains(p.getName())) {
								if(ClansYML.getClans().getString(args[1] + ".password").equals(args[2])) {
									if(ClansYML.getClans().getStringList(args[1] + ".members").size()<main.getConfig().getInt("Clan.MaxPlayers")) {
										List<String> a = ClansYML.getClans().getStringList(args[1] + ".members");
										a.add(p.getName());
										ClansYML.getClans().set(args[1] + ".members", a);
										ClansYML.getClans().set("players." + p.getName() + ".clan", args[1]);
										List<String> PIT = ClansYML.getClans().getStringList("PIT");
										PIT.add(p.getName());
										ClansYML.getClans().set("PIT", PIT);
										ClansYML.saveClans();
										if(main.getConfig().getBoolean("Broadcast.Join")==true) {
											Messages.BROADCAST_JOINED_CLAN(p.getName(), args[1]);
										}else {
											Messages.JOINED_CLAN_SUCCESFULLY(p, args[1]);
											// Unlike the player-name branch, existing members are
											// told only when the join is not broadcast, and the
											// list now includes the sender, whom the p2 != p check
											// skips.
											for(String s : a) {
												if(Bukkit.getPlayerExact(s) != null) {
													Player p2 = Bukkit.getPlayerExact(s);
													if(p2 != p) {
														Messages.JOIN_YOUR_CLAN(p2, p.getName());
													}
												}
											}
										}
										
									}else {
										Messages.CLAN_MAX_PLAYERS(p);
									}
								}else {
									Messages.INCORRECT_PASSWORD(p);
								}
							}else {
								Messages.YOU_ALREADY_ARE_IN_THAT_CLAN(p);
							}
						}else{
							Messages.CLAN_DOESN_EXIST(p);
						}
					}
				}
			}else {
				Messages.NO_PERMISSION(p);
			}
		}else {
			MsgCMD.CMD_JOIN_ERROR(sender);
		}
	}
	
	public void joinClanMySql(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		if(args.length==3) {
			if(p.hasPermission(main.getConfig().getString("Permissions.Join"))) {
				if(args[1]==null || args[2]==null) {
					MsgCMD.CMD_JOIN_ERROR(sender);
				}else {
					// A stored row for the sender's UUID means they are already in a clan.
					if(MySql.isPlayerExists(p.getUniqueId().toString())) {
						Messages.ALREADY_IN_A_CLAN(p);
						return;
					}
					//Name in args[1] exist? (ONLINE)
					if(MySql.isPlayerNameExists(args[1])) {
						// An online member's clan is read through their Player, an offline one's
						// through the UUID Bukkit maps the name to.
						if(Bukkit.getPlayerExact(args[1])!=null) {
							Player online = Bukkit.getPlayerExact(args[1]);
							// Unlike the YAML path, the password is compared ignoring case.
							if(MySql.getClanPassword(MySql.getClan(online)).equalsIgnoreCase(args[2])) {
								if(MySql.getMembers(MySql.getClan(online)) < main.getConfig().getInt("Clan.MaxPlayers")) {
									// The join date is stored as 24-hour time, a dash, then
									// day/month/year.
									DateFormat df = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
									String date = df.format(new Date());
									// Adding member //
									MySql.RegisterPlayer(p, MySql.getClan(online), date, MySql.getLeader(MySql.getClan(online)));
									
									//Adding member + 1 & replacing tag//
									MySql.ReplaceClan(MySql.getClan(online), MySql.getClanPassword(MySql.getClan(online)), MySql.getClanFF(MySql.getClan(online)), MySql.addMember(MySql.getClan(online)), MySql.addNewMemberList(MySql.getClan(online), p.getName()), MySql.getClanAllys(MySql.getClan(online)), MySql.getClanWars(MySql.getClan(online)), MySql.getClanDate(MySql.getClan(online)), MySql.getClanHome(MySql.getClan(online)), MySql.getLeader(MySql.getClan(online)));
									
									//Players stats register//
									MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
									
									// Load data
									Run.loadData(p.getUniqueId().toString());
									Run.getTag(p.getUniqueId().toString());
									// The member list is read after the clan row was rewritten, so
									// it may hold the sender, whom the pl != p check skips.
									List<String> parts = MySql.getListMembersList(MySql.getClan(online));
									for(String s : parts) {
										Player pl = Bukkit.getPlayerExact(s);
										if(pl != null) {
											if(pl != p) {
											Messages.JOIN_YOUR_CLAN(pl, p.getName());
											}
										}
									}
									if(main.getConfig().getBoolean("Broadcast.Join")) {
										Messages.BROADCAST_JOINED_CLAN(p.getName(),  MySql.getClan(online));
									}else {
										Messages.JOINED_CLAN_SUCCESFULLY(p, MySql.getClan(online));
									}
							}else {
								Messages.CLAN_MAX_PLAYERS(p);
							}
						}else {
							Messages.INCORRECT_PASSWORD(p);
						}
					}
					//From offline pl
					else {
						OfflinePlayer offline = Bukkit.getOfflinePlayer(args[1]);
						// A name that has never played on the server is reported as a missing
						// clan.
						if(!offline.hasPlayedBefore()) {
							Messages.CLAN_DOESN_EXIST(p);
							return;
						}else {
							// The clan is found through the stored UUID of the offline member, and
							// the same lookup is repeated for every value below.
							if(MySql.getClanPassword(MySql.getClanUUID(offline.getUniqueId().toString())).equalsIgnoreCase(args[2])) {
								if(MySql.getMembers(MySql.getClanUUID(offline.getUniqueId().toString())) < main.getConfig().getInt("Clan.MaxPlayers")) {
									DateFormat df = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
									String date = df.format(new Date());
									// Adding member //
									MySql.RegisterPlayer(p, MySql.getClanUUID(offline.getUniqueId().toString()), date, MySql.getLeader(MySql.getClanUUID(offline.getUniqueId().toString())));
									
									//Adding member + 1 & replacing tag//
									MySql.ReplaceClan(MySql.getClanUUID(offline.getUniqueId().toString()), MySql.getClanPassword(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getClanFF(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.addMember(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.addNewMemberList(MySql.getClanUUID(offline.getUniqueId().toString()), p.getName()), MySql.getClanAllys(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getClanWars(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getClanDate(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getClanHome(MySql.getClanUUID(offline.getUniqueId().toString())), MySql.getLeader(MySql.getClanUUID(offline.getUniqueId().toString())));
									
									//Players stats register//
									MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
									
									// Load data
									Run.loadData(p.getUniqueId().toString());
									Run.getTag(p.getUniqueId().toString());
									List<String> parts = MySql.getListMembersList(MySql.getClanUUID(offline.getUniqueId().toString()));
									for(String s : parts) {
										Player pl = Bukkit.getPlayerExact(s);
										if(pl != null) {
											if(pl != p) {
											Messages.JOIN_YOUR_CLAN(pl, p.getName());
											}
										}
									}
									if(main.getConfig().getBoolean("Broadcast.Join")) {
										Messages.BROADCAST_JOINED_CLAN(p.getName(),  MySql.getClanUUID(offline.getUniqueId().toString()));
									}else {
										Messages.JOINED_CLAN_SUCCESFULLY(p, MySql.getClanUUID(offline.getUniqueId().toString()));
									}
									
								}else {
									Messages.CLAN_MAX_PLAYERS(p);
								}
							}else {
								Messages.INCORRECT_PASSWORD(p);
							}
						}
					}
				}
					//CLAN NAME EXIST??
				else if(MySql.isClanExists(args[1])) {
					// With a clan name, the argument is used directly for every lookup.
					if(MySql.getClanPassword(args[1]).equalsIgnoreCase(args[2])) {
						if(MySql.getMembers(args[1]) < main.getConfig().getInt("Clan.MaxPlayers")) {
							DateFormat df = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
							String date = df.format(new Date());
							// Adding member //
							MySql.RegisterPlayer(p, args[1], date, MySql.getLeader(args[1]));
							
							//Adding member + 1 & replacing tag//
							MySql.ReplaceClan(args[1], MySql.getClanPassword(args[1]), MySql.getClanFF(args[1]), MySql.addMember(args[1]), MySql.addNewMemberList(args[1], p.getName()), MySql.getClanAllys(args[1]), MySql.getClanWars(args[1]), MySql.getClanDate(args[1]), MySql.getClanHome(args[1]), MySql.getLeader(args[1]));
							
							//Players stats register//
							MySql.RegisterStats(p.getUniqueId().toString(), p.getName(), 0, 0, 0, 0, 0, 0);
							
							// Load data
							Run.loadData(p.getUniqueId().toString());
							Run.getTag(p.getUniqueId().toString());
							
							// getMembersList returns one string joined by " - ", so "A - B - C"
							// splits into the three names A, B and C.
							String Members = MySql.getMembersList(args[1]);
							
							String[] parts = Members.split(" - ");
							
							for(String s : parts) {
								Player pl = Bukkit.getPlayerExact(s);
								if(pl != null) {
									if(pl != p) {
									Messages.JOIN_YOUR_CLAN(pl, p.getName());
									}
								}
							}
							
							if(main.getConfig().getBoolean("Broadcast.Join")) {
								Messages.BROADCAST_JOINED_CLAN(p.getName(), args[1]);
							}else {
								Messages.JOINED_CLAN_SUCCESFULLY(p, args[1]);
							}
							
						}else {
							Messages.CLAN_MAX_PLAYERS(p);
						}
					}else {
						Messages.INCORRECT_PASSWORD(p);
					}
				}else {
					Messages.CLAN_DOESN_EXIST(p);
				}
			}
			}else {
				Messages.NO_PERMISSION(p);
			}
		}else {
			// Any argument count other than three gets the join usage message.
			MsgCMD.CMD_JOIN_ERROR(sender);
		}
	}
	
	
}
