/*
 * Announces a joining player to online members of their own clan, their allied clans and their
 * enemy clans, each group gated by its own config switch. Two storage paths mirror each other:
 * MySQL mode reads clan, ally and war lists from the database, while YAML mode reads them from
 * ClansYML keyed by player name. In MySQL mode the player's data and tag are loaded first, before
 * any blacklist or membership check. When the join blacklist is on, a blacklisted player triggers
 * no announcement. Only the YAML path also sends the PENDINGS_ALLY_ON_JOIN message to a clan's
 * creator.
 */
package renrorex.destinyclans.events;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	DestinyClans main;
	public PlayerJoin(DestinyClans instance) {
		this.main = instance;
	}
	@EventHandler
	public void onJoin(final PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		if(main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()) {
			// These two calls sit ahead of every early return, so they run for each joining player
			// in MySQL mode, blacklisted or clanless included.
			Run.loadData(p.getUniqueId().toString());
			Run.getTag(p.getUniqueId().toString());
			if(DestinyClans.isBlackList() && main.getConfig().getBoolean("BlackListOn.Join") && DestinyClans.BlackListed(p)) {
				return;
			}else {
				// A player without a row in the MySQL player table has no clan to announce, so
				// nothing further happens.
				if(!MySql.isPlayerExists(p.getUniqueId().toString())) {
					return;
				}
				String clan = MySql.getClan(p);
				if(main.getConfig().getBoolean("Clan.Connections.Clan.Join")) {
					for(String s : MySql.getListMembersList(clan)) {
						Player p1=  Bukkit.getPlayerExact(s);
						// The reference check skips the joining player, and getPlayerExact gives
						// null for members who are offline, so they are skipped as well.
						if(p1 != p && p1 != null) {
							Messages.CLAN_MEMBER_JOIN(p1, p.getName());
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.Ally.Join")) {
					// Nested walk: each allied clan, then each member of that clan, so every
					// online member of every ally gets the message.
					for(String s : MySql.getClanAllysList(clan)) {
						for(String s2 : MySql.getListMembersList(s)) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_ALLY_MEMBER_JOIN(p1, p.getName());
							}
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.War.Join")) {
					for(String s : MySql.getClanWarsList(clan)) {
						for(String s2 : MySql.getListMembersList(s)) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_WAR_MEMBER_JOIN(p1, p.getName());
							}
						}
					}
				}
			}
		}else {
			if(DestinyClans.isBlackList() && main.getConfig().getBoolean("BlackListOn.Join") && DestinyClans.BlackListed(p)) {
				return;
			}else {
				// The pending-ally message goes only to the clan's creator, and only when
				// Clan.PendingAlly is on and the player has a clan.
				if(main.getConfig().getBoolean("Clan.PendingAlly") && ClansYML.getClans().getString("players."+p.getName()+".clan") != null) {
					String clan = ClansYML.getClans().getString("players."+p.getName()+".clan");
					if(ClansYML.getClans().getString(clan+".creator").equals(p.getName())) {
						Messages.PENDINGS_ALLY_ON_JOIN(p);
				   }
				}
				// For a player with no clan this is null, which string concatenation turns into
				// paths beginning with "null".
				String clan = ClansYML.getClans().getString("players."+p.getName()+".clan");
				if(main.getConfig().getBoolean("Clan.Connections.Clan.Join")) {
					for(String s : ClansYML.getClans().getStringList(clan+".members")) {
						Player p1=  Bukkit.getPlayerExact(s);
						if(p1 != p && p1 != null) {
							Messages.CLAN_MEMBER_JOIN(p1, p.getName());
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.Ally.Join")) {
					for(String s : ClansYML.getClans().getStringList(clan+".allys")) {
						for(String s2 : ClansYML.getClans().getStringList(s+".members")) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_ALLY_MEMBER_JOIN(p1, p.getName());
							}
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.War.Join")) {
					for(String s : ClansYML.getClans().getStringList(clan+".wars")) {
						for(String s2 : ClansYML.getClans().getStringList(s+".members")) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_WAR_MEMBER_JOIN(p1, p.getName());
							}
						}
					}
				}
			}
		}
	}
}
