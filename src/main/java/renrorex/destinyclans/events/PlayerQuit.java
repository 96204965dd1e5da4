/*
 * Announces a leaving player to online members of their own clan, their allied clans and their
 * enemy clans, each group gated by its own Quit config switch. In MySQL mode the player's data is
 * saved and their tag removed first, then clan, ally and war lists come from the database; in YAML
 * mode they come from ClansYML keyed by player name. When the quit blacklist is on, a blacklisted
 * player triggers no announcement. The structure mirrors the join listener, minus the pending-ally
 * message.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
	DestinyClans main;
	public PlayerQuit(DestinyClans instance) {
		this.main = instance;
	}
	@EventHandler
	public void onLeave(final PlayerQuitEvent e) {
		final Player p = e.getPlayer();
		if(main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()) {
			// Saving and tag removal come before every early return, so they run for each leaving
			// player in MySQL mode, blacklisted or clanless included.
			Run.saveData(p.getUniqueId().toString());
			Run.removeTag(p.getUniqueId().toString());
			if(DestinyClans.isBlackList() && main.getConfig().getBoolean("BlackListOn.Quit") && DestinyClans.BlackListed(p)) {
				return;
			}else {
				// A player without a row in the MySQL player table has no clan, so no one is told
				// about the quit.
				if(!MySql.isPlayerExists(p.getUniqueId().toString())) {
					return;
				}
				String clan = MySql.getClan(p);
				if(main.getConfig().getBoolean("Clan.Connections.Clan.Quit")) {
					for(String s : MySql.getListMembersList(clan)) {
						Player p1=  Bukkit.getPlayerExact(s);
						// The leaving player is skipped by reference, and offline members are
						// skipped because getPlayerExact returns null for them.
						if(p1 != p && p1 != null) {
							Messages.CLAN_MEMBER_QUIT(p1, p.getName());
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.Ally.Quit")) {
					for(String s : MySql.getClanAllysList(clan)) {
						for(String s2 : MySql.getListMembersList(s)) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_ALLY_MEMBER_QUIT(p1, p.getName());
							}
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.War.Quit")) {
					// Each enemy clan's member list is walked, so online members of every clan at
					// war with this one hear about the quit.
					for(String s : MySql.getClanWarsList(clan)) {
						for(String s2 : MySql.getListMembersList(s)) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_WAR_MEMBER_QUIT(p1, p.getName());
							}
						}
					}
				}
			}
		}else {
			if(DestinyClans.isBlackList() && main.getConfig().getBoolean("BlackListOn.Quit") && DestinyClans.BlackListed(p)) {
				return;
			}else {
				// For a player with no clan this is null, and the concatenated paths then begin
				// with "null".
				String clan = ClansYML.getClans().getString("players."+p.getName()+".clan");
				if(main.getConfig().getBoolean("Clan.Connections.Clan.Quit")) {
					for(String s : ClansYML.getClans().getStringList(clan+".members")) {
						Player p1=  Bukkit.getPlayerExact(s);
						if(p1 != p && p1 != null) {
							Messages.CLAN_MEMBER_QUIT(p1, p.getName());
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.Ally.Quit")) {
					for(String s : ClansYML.getClans().getStringList(clan+".allys")) {
						for(String s2 : ClansYML.getClans().getStringList(s+".members")) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_ALLY_MEMBER_QUIT(p1, p.getName());
							}
						}
					}
				}
				if(main.getConfig().getBoolean("Clan.Connections.War.Quit")) {
					for(String s : ClansYML.getClans().getStringList(clan+".wars")) {
						for(String s2 : ClansYML.getClans().getStringList(s+".members")) {
							Player p1=  Bukkit.getPlayerExact(s2);
							if(p1 != p && p1 != null) {
								Messages.CLAN_WAR_MEMBER_QUIT(p1, p.getName());
							}
						}
					}
				}
			}
		}
	}
}
