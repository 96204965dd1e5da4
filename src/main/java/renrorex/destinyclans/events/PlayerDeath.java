/*
 * Records PvP kill and death statistics when one player kills another, but only while MySQL
 * storage is enabled both in the config and at runtime. Which counters change depends on which of
 * the two players have a stats row: both, only the killer, or only the victim. When both have rows
 * and either clan lists the other as a war enemy, war counters are raised too and the killer may
 * get a title and a sound. Kill rewards go through Rewards after the killer's total kill count is
 * raised.
 */
package renrorex.destinyclans.events;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.methods.Rewards;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.mysql.MySql;
import renrorex.destinyclans.utils.Title;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
	DestinyClans main;
	public PlayerDeath(DestinyClans instance) {
		this.main = instance;
	}
	@EventHandler
	public void OnDeath (PlayerDeathEvent e) {
		// Deaths with no player killer, such as falls or mobs, end here with nothing recorded.
		if(!(e.getEntity().getKiller() instanceof Player)) {
			return;
		}
		if(!(e.getEntity() instanceof Player)) {
			return;
		}
		Player death = e.getEntity();
		Player killer = e.getEntity().getKiller();
		// In YAML mode nothing at all is recorded on death.
		if(main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()) {
			if(MySql.isStatsExists(death.getUniqueId().toString()) && MySql.isStatsExists(killer.getUniqueId().toString())) {
				String clandeath = MySql.getClan(death);
				String clankiller = MySql.getClan(killer);
				// Either clan listing the other is enough, so a war recorded on only one side
				// still counts as a war kill.
				if(MySql.getClanWarsList(clandeath).contains(clankiller) || MySql.getClanWarsList(clankiller).contains(clandeath)) {
					Run.warKills(killer.getUniqueId().toString());
					Run.warDeaths(death.getUniqueId().toString());
					if(main.getConfig().getBoolean("Title.War.Enable")) {
	        			// Both title lines take the same two placeholders, and '&' becomes the
	        			// section sign so colour codes render.
	        			Title title = new Title(main.getConfig().getString("Title.War.Title").replace("%player_killer%", killer.getName()).replace("%player_killed%", death.getName()).replace("&", "§"), main.getConfig().getString("Title.War.SubTitle").replace("%player_killer%", killer.getName()).replace("%player_killed%", death.getName()).replace("&", "§"));
	        			title.send(killer);
	        			killer.playSound(killer.getLocation(), DestinyClans.sound.bukkitSound(Sound.valueOf("AMBIENCE_CAVE")), 2000, 2000);
	        		}
				}
				// TKills is read only after Run.totalKills, so the reward step sees whatever count
				// that call leaves; a missing entry would throw NullPointerException when unboxed.
				Run.totalKills(killer.getUniqueId().toString());
				int TKills = DestinyClans.TKills.get(killer.getUniqueId().toString());
				Rewards.getRewards(killer.getName(), TKills, MySql.getClan(killer), TKills+"");
				Run.totalDeaths(death.getUniqueId().toString());
				Run.clanKills(killer.getUniqueId().toString());
				Run.clanDeaths(death.getUniqueId().toString());
				}else if(!MySql.isStatsExists(death.getUniqueId().toString()) && MySql.isStatsExists(killer.getUniqueId().toString())){
					Run.totalKills(killer.getUniqueId().toString());
					int TKills = DestinyClans.TKills.get(killer.getUniqueId().toString());
					Rewards.getRewards(killer.getName(), TKills, MySql.getClan(killer), TKills+"");
				}else if(MySql.isStatsExists(death.getUniqueId().toString()) && !MySql.isStatsExists(killer.getUniqueId().toString())){
					Run.totalDeaths(death.getUniqueId().toString());
				}else {
					return;
				}
		}
	}
}
