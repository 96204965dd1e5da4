/*
 * Shows the sender clans that have members online, one line per clan giving the name, an online
 * count and the configured Clan.MaxPlayers. The YAML variant walks online players named in PIT,
 * uses each clan once by removing it from the CL list, counts its online members and formats
 * CLAN_LIST_MESSAGE from the language file. The MySQL variant groups online players by
 * MySql.getClan into a first-seen-order list plus a count map, and sends each clan through
 * Messages.CLAN_LIST_MESSAGE.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCMD {
	
	DestinyClans main;
	
	public ListCMD(DestinyClans instance) {
		
		main = instance;
	}
	
	public void listCMD(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.List"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			// num caps how many online PIT players are examined: it starts at 20 and drops by one
			// before each, and the break fires once it is below zero, so at most 21 players are
			// processed.
			int num = 20;
			List<String> Mes = new ArrayList<String>();
			List<String> list = ClansYML.getClans().getStringList("CL");
			List<String> PIT = ClansYML.getClans().getStringList("PIT");
			List<Player> jugadores = new ArrayList<Player>();
			for(Player pl : Bukkit.getOnlinePlayers()) {
				if(PIT.contains(pl.getName())) {
					jugadores.add(pl);
				}
			}
			for(Player player : jugadores) {
				if(num < 0) {
					break;
				}
				num--;
				int contador = 0;
				// Removing the clan from list at its first hit means a clan with several online
				// members yields only one line.
				if(list.contains(ClansYML.getClans().getString("players." + player.getName() + ".clan"))) {
					list.remove(ClansYML.getClans().getString("players." + player.getName() + ".clan"));
					if(ClansYML.getClans().getString("players." + player.getName() + ".clan") != null) {
						if(ClansYML.getClans().getStringList("players." + player.getName() + ".clan").size() != 1) {
							String clan = ClansYML.getClans().getString("players." + player.getName() + ".clan");
							// contador is reset for each examined player and counts every member
							// of that clan who is online now.
							for(String name : ClansYML.getClans().getStringList(clan + ".members")) {
								if(Bukkit.getPlayerExact(name) != null) {
									contador++;
								}
							}
							String s = DestinyClans.Lang.get().getString("CLAN_LIST_MESSAGE").replace("%clan%", ClansYML.getClans().getString("players." + player.getName() + ".clan")).replace("%numplayers%", contador + "").replace("%maxplayers%", main.getConfig().getInt("Clan.MaxPlayers") + "").replace("&", "§");
							Mes.add(s);
						}
					}
				}
			}
			Messages.CLAN_LISTED(p);
			for(String s : Mes) {
				p.sendMessage(s);
			}
		}else {
			MsgCMD.CMD_LIST_ERROR(sender);
			return;
		}
	}
	
	public void listCMDMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(args.length == 1) {
			if(!p.hasPermission(main.getConfig().getString("Permissions.List"))) {
				Messages.NO_PERMISSION(p);
				return;
			}
			// i is the count stored for a clan's first online player, and later players of the
			// same clan increment it, so three online members give 3.
			int i = 1;
			HashMap<String, Integer> list = new HashMap<String, Integer>();
			List<String> clans = new ArrayList<String>();
			for(Player p1 : Bukkit.getOnlinePlayers()) {
				String clan = MySql.getClan(p1);
				// Only players with a row in the player table are counted, even though their clan
				// is fetched before this check.
				if(MySql.isPlayerExists(p1.getUniqueId().toString())) {
					if(!clans.contains(clan)) {
						clans.add(clan);
					}
					if(list.containsKey(clan)) {
						int x = list.get(clan);
						x++;
						list.replace(clan, x);
					}else {
						list.put(clan, i);
					}
				}
			}
			Messages.CLAN_LISTED(p);
			// max starts at 1 and the break fires when it exceeds 10, so at most 10 clans are
			// printed, in the order first seen.
			int max = 1;
			for(String c : clans) {
				if(max > 10) {
					break;
				}
				max++;
				Messages.CLAN_LIST_MESSAGE(p, c, list.get(c), main.getConfig().getInt("Clan.MaxPlayers"));
			}
		}else {
			MsgCMD.CMD_LIST_ERROR(sender);
			return;
		}
	}
}
