/*
 * Handles the clan-creation subcommand in two variants: one writes to the clans YAML file through
 * ClansYML, the other goes through the MySql helper. Both expect args as subcommand, name and
 * password. Both reject non-players and check the create permission. Both then validate the name
 * against the configured maximum length, the case-insensitive blacklist and a set of punctuation
 * characters before storage is touched. The shared DestinyClans.delayCreate set blocks repeat
 * creation, and Runnables.countCreateCMD is called just before a clan is written. When
 * Clan.Prize.Enabled is set, the balance is checked before writing and money is withdrawn after
 * it.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.methods.Runnables;
import renrorex.destinyclans.mysql.MySql;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateCMD {
	
	/**
	 * Plugin instance used for config reads such as permissions, name limits and the broadcast
	 * flag; other reads go through DestinyClans.get() instead.
	 */
	DestinyClans main;
	public CreateCMD(DestinyClans instance) {
		this.main = instance;
	}
	
	/**
	 * YAML-backed creation. Each rejection sends one message and returns, so nothing is written
	 * until every check has passed.
	 */
	public void createClan(CommandSender sender, String[] args) {
		
		if (!(sender instanceof Player)) {
			
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player player = (Player)sender;
		
		// Exactly three arguments are required. For example, "create Wolves pass123" gives
		// args[1]="Wolves" and args[2]="pass123", while a missing password falls through to
		// CMD_CREATE_ERROR.
		if (args.length == 3) {
			if (player.hasPermission(main.getConfig().getString("Permissions.Create"))) {
				
				String name = args[1];
				// A single occurrence of any listed character anywhere in the name makes find()
				// succeed and rejects it; characters not in the class pass.
				Pattern pa = Pattern.compile("[/.,!¡=:;{}'#&()¨*+|<>_~\\-°]");
				Matcher m = pa.matcher(name);
				
				// Creation timestamp kept with the clan, formatted as hours:minutes -
				// day/month/year in the server's default time zone.
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
				Date date = new Date();
				String data = dateFormat.format(date);
				Boolean disable = false;
				
				// The comparison is strict, so a name exactly Clan.MaxCaracters long is accepted;
				// with a limit of 10, an 11-character name is rejected.
				if(name.length() > main.getConfig().getInt("Clan.MaxCaracters")) {
					Messages.CLAN_ERROR_MAXCARACTERES(player, main.getConfig().getString("Clan.MaxCaracters"));
					return;
				}
				// Blacklist entries must match the whole name, ignoring case, so an entry "admin"
				// blocks "Admin" but not "Admin2".
				for (String st : main.getConfig().getStringList("Clan.Blacklisted")) {
					if (st.equalsIgnoreCase(name)) {
						Messages.CLAN_NAME_BLOCK(player);
						return;
					}
				}
				if (m.find()) {
					Messages.CLAN_NAME_INVALID(player);
					return;
				}
				if(DestinyClans.get().getConfig().getBoolean("Clan.Prize.Enabled")) {
					// A balance equal to the price passes; the price is read as an int.
					if (DestinyClans.econ.getBalance(player) < DestinyClans.get().getConfig().getInt("Clan.Prize.CreateClan")) {
						Messages.NO_MONEY(player);
						return;
					}
				}
				// Creation adds the creator's name to PIT, so a player already listed there cannot
				// create another clan.
				if (ClansYML.getClans().getStringList("PIT").contains(player.getName())) {
					Messages.ALREADY_IN_A_CLAN(player);
					return;
				}
				// A clan lives under a top-level key equal to its name, so any value at that key
				// means the name is taken.
				if (ClansYML.getClans().getString(args[1]) != null) {
					Messages.CLAN_ALREADY_EXIST(player);
				} else if (args[1] != null && args[2] != null) {
					if (DestinyClans.delayCreate.contains(player)) {
						Messages.DELAY_CREATE(player, DestinyClans.get().getConfig().getInt("Clan.Tasks.CreateCMD"));
						return;
					} else {
						
						Runnables.countCreateCMD(player);
						// Writes the link in both directions: players.<name>.clan points to the
						// clan and <clan>.creator points back. DeleteCMD and FFCMD read both.
						ClansYML.getClans().set("players." + player.getName() + ".clan", args[1]);
						ClansYML.getClans().set(args[1] + ".creator", player.getName());
						ClansYML.getClans().set(args[1] + ".password", args[2]);
						// Friendly fire starts off; FFCMD flips this boolean.
						ClansYML.getClans().set(args[1] + ".friendlyfire", disable);
						ClansYML.getClans().set(args[1] + ".date", data);
						
						// The creator is the only initial member, and DeleteCMD allows deletion
						// only while this list has exactly one entry.
						List<String> members = new ArrayList<>();
						members.add(player.getName());
						ClansYML.getClans().set(args[1] + ".members", members);
						
						List<String> wars = new ArrayList<>();
						wars.clear();
						ClansYML.getClans().set(args[1] + ".wars", wars);
						
						List<String> allys = new ArrayList<>();
						allys.clear();
						ClansYML.getClans().set(args[1] + ".allys", allys);
						
						// The CL list is read, appended to and set back, so the new clan name is
						// added after the existing entries.
						List<String> CL = ClansYML.getClans().getStringList("CL");
						CL.add(args[1]);
						ClansYML.getClans().set("CL", CL);
						
						List<String> PIT = ClansYML.getClans().getStringList("PIT");
						PIT.add(player.getName());
						ClansYML.getClans().set("PIT", PIT);
	
						// A single save after all the sets persists the whole clan at once.
						ClansYML.saveClans();
						
						// The withdrawal runs only after the save, so the file already holds the
						// clan when money is taken.
						if(DestinyClans.get().getConfig().getBoolean("Clan.Prize.Enabled")) {
							DestinyClans.econ.withdrawPlayer(player, DestinyClans.get().getConfig().getInt("Clan.Prize.CreateClan"));
						}
						if(main.getConfig().getBoolean("Broadcast.Create")) {
							Messages.BROADCAST_CLAN_CREATED(player.getName(), args[1]);
							return;
						} else {
							// The name is read back from players.<name>.clan, which holds args[1]
							// after the write above.
							Messages.CLAN_CREATED(player, ClansYML.getClans().getString("players." + player.getName() + ".clan"));
							return;
						}
	
					}
				} else {
					MsgCMD.CMD_CREATE_ERROR(sender);
				} 		
			} else {
				Messages.NO_PERMISSION(player);
			}
		} else {
			MsgCMD.CMD_CREATE_ERROR(sender);
		}
	}
	
	/**
	 * MySQL variant. It runs the same argument and name checks, then asks the database about
	 * membership, leadership and name clashes instead of reading the file.
	 */
	public void createClanMySql(CommandSender sender, String[] args) {
		
		if (!(sender instanceof Player)) {
			
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		
		Player player = (Player)sender;
		
		if (args.length == 3) {
			if (player.hasPermission(main.getConfig().getString("Permissions.Create"))) {
				
				String name = args[1];
				Pattern pa = Pattern.compile("[/.,!¡=:;{}'#&()¨*+|<>_~\\-°]");
				Matcher m = pa.matcher(name);
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
				Date date = new Date();
				String data = dateFormat.format(date);
				
				if(name.length() > main.getConfig().getInt("Clan.MaxCaracters")) {
					Messages.CLAN_ERROR_MAXCARACTERES(player, main.getConfig().getString("Clan.MaxCaracters"));
					return;
				}
				for (String st : main.getConfig().getStringList("Clan.Blacklisted")) {
					if (st.equalsIgnoreCase(name)) {
						Messages.CLAN_NAME_BLOCK(player);
						return;
					}
				}
				if (m.find()) {
					Messages.CLAN_NAME_INVALID(player);
					return;
				} else if (args[1] != null && args[2] != null) {
					// Membership is looked up by UUID string, while the leader check uses the
					// player name.
					if (MySql.isPlayerExists(player.getUniqueId().toString())) {
						Messages.ALREADY_IN_A_CLAN(player);
						return;
					} else if (MySql.isClanLeader(player.getName())) {
						Messages.YOU_ALREADY_LEADER(player);
						return;
					} else if (MySql.isClanExists(args[1])) {
						Messages.CLAN_ALREADY_EXIST(player);
						return;
					} else if(DestinyClans.get().getConfig().getBoolean("Clan.Prize.Enabled")) {
						if (DestinyClans.econ.getBalance(player) < DestinyClans.get().getConfig().getInt("Clan.Prize.CreateClan")) {
							Messages.NO_MONEY(player);
							return;
						} else {
							if (DestinyClans.delayCreate.contains(player)) {
								Messages.DELAY_CREATE(player, DestinyClans.get().getConfig().getInt("Clan.Tasks.CreateCMD"));
								return;
							} else {
								Runnables.countCreateCMD(player);
								MySql.RegisterPlayer(player, args[1], data, player.getName());
								// In the position where ReplaceClan takes the friendly-fire value,
								// 0 is passed, which is the value FFCMD treats as off.
								MySql.RegisterClan(args[1], args[2], 0, 1, player.getName(), null, null, data, null, player.getName());
								MySql.RegisterStats(player.getUniqueId().toString(), player.getName(), 0, 0, 0, 0, 0, 0);
								
								// These calls follow the inserts, so they see the rows just
								// written.
								Run.loadData(player.getUniqueId().toString());
								Run.getTag(player.getUniqueId().toString());
								
								// Reached only when Clan.Prize.Enabled is true and the balance
								// check passed, so no extra check is needed here.
								DestinyClans.econ.withdrawPlayer(player, DestinyClans.get().getConfig().getInt("Clan.Prize.CreateClan"));
								
								if(main.getConfig().getBoolean("Broadcast.Create")) {
									Messages.BROADCAST_CLAN_CREATED(player.getName(), args[1]);
									return;
								} else {
									Messages.CLAN_CREATED(player, MySql.getClan(player));
									return;
								}
							}
						}
					} else {
						// Prize disabled: the same steps as the branch above, without the balance
						// check or the withdrawal.
						if (DestinyClans.delayCreate.contains(player)) {
							Messages.DELAY_CREATE(player, DestinyClans.get().getConfig().getInt("Clan.Tasks.CreateCMD"));
							return;
						} else {
							Runnables.countCreateCMD(player);
							/*
							 *  Regista o jogador no banco de dados.
							 * */
							MySql.RegisterPlayer(player, args[1], data, player.getName());
							/*
							 *  Registar a clan no banco de dados, sem home.
							 * */
							MySql.RegisterClan(args[1], args[2], 0, 1, player.getName(), null, null, data, null, player.getName());
							/*
							 *  Registar os stats no banco de dados
							 * */
							MySql.RegisterStats(player.getUniqueId().toString(), player.getName(), 0, 0, 0, 0, 0, 0);
							/*
							 * Dar load na TAG da clan na cache
							 */
							Run.loadData(player.getUniqueId().toString());
							Run.getTag(player.getUniqueId().toString());
		
							if(main.getConfig().getBoolean("Broadcast.Create")) {
								Messages.BROADCAST_CLAN_CREATED(player.getName(), args[1]);
								return;
							} else {
								Messages.CLAN_CREATED(player, MySql.getClan(player));
								return;
							}
						}
					}
				} else {
					MsgCMD.CMD_CREATE_ERROR(sender);
				}
			} else {
				Messages.NO_PERMISSION(player);
			}
		} else {
			MsgCMD.CMD_CREATE_ERROR(sender);
		}
	}
	
}
