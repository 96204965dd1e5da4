/*
 * Blocks item moves in the clan ranking menus and routes clicks inside them. A menu is recognised
 * by comparing the item in slot 8 with six stat-view items from Run, or the item in slot 11 with
 * the TopCMD selector item. The first match handles the click, and no later test runs. In a stat
 * view, a click on slot 0 or 8 returns to the selector through TopCMD.getTop, and in the selector
 * each of six slots opens one view.
 */
package renrorex.destinyclans.events;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.subcmds.TopCMD;
import renrorex.destinyclans.methods.Run;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener
{
	
	DestinyClans main;
	public InventoryClick(DestinyClans instance)
	{
		main = instance;
	}

	@EventHandler
	public void inventario(InventoryClickEvent e)
	{
		if (!(e.getWhoClicked() instanceof Player)) {return;}
		Player p = (Player)e.getWhoClicked();
			
		// Every click in a stat view is cancelled, including the clicks that return to the
		// selector.
		if (e.getInventory().getItem(8) != null && e.getInventory().getItem(8).equals(Run.WarDeathsItem8()))
		{
			if (e.getSlot() == 0 || e.getSlot() == 8)
			{
				TopCMD.getTop(p);
			}
			e.setCancelled(true);
			return;
		}
		
		if (e.getInventory().getItem(8) != null && e.getInventory().getItem(8).equals(Run.ClanDeathsItem8()))
		{
			if (e.getSlot() == 0 || e.getSlot() == 8)
			{
				TopCMD.getTop(p);
			}
			e.setCancelled(true);
			return;
		}
		
		if (e.getInventory().getItem(8) != null && e.getInventory().getItem(8).equals(Run.TotalDeathsItem8()))
		{
			if (e.getSlot() == 0 || e.getSlot() == 8)
			{
				TopCMD.getTop(p);
			}
			e.setCancelled(true);
			return;
		}
		
		if (e.getInventory().getItem(8) != null && e.getInventory().getItem(8).equals(Run.WarKillsItem8()))
		{
			if (e.getSlot() == 0 || e.getSlot() == 8)
			{
				TopCMD.getTop(p);
			}
			e.setCancelled(true);
			return;
		}
		
		if (e.getInventory().getItem(8) != null && e.getInventory().getItem(8).equals(Run.ClanKillsItem8()))
		{
			if (e.getSlot() == 0 || e.getSlot() == 8)
			{
				TopCMD.getTop(p);
			}
			e.setCancelled(true);
			return;
		}
		
		if (e.getInventory().getItem(8) != null && e.getInventory().getItem(8).equals(Run.TotalKillsItem8()))
		{
			if (e.getSlot() == 0 || e.getSlot() == 8)
			{
				TopCMD.getTop(p);
			}
			e.setCancelled(true);
			return;
		}
		
		// A player without the top permission returns here before any cancel, so that click is not
		// blocked.
		if (e.getInventory().getItem(11) != null && e.getInventory().getItem(11).equals(TopCMD.TKills()))
		{
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Top"))) {return;}
			
			// Slots 11, 13 and 15 open the kill rankings and 29, 31 and 33 the death rankings. A
			// click on any other slot is only cancelled, at the end.
			if (e.getSlot() == 11)
			{
				Run.newTopTKills(p);
				e.setCancelled(true);
				return;
			}
			if (e.getSlot() == 13)
			{
				Run.newTopCKills(p);
				e.setCancelled(true);
				return;
			}
			if (e.getSlot() == 15)
			{
				Run.newTopWKills(p);
				e.setCancelled(true);
				return;
			}
			if (e.getSlot() == 29)
			{
				Run.newTopTDeaths(p);
				e.setCancelled(true);
				return;
			}
			if (e.getSlot() == 31)
			{
				Run.newTopCDeaths(p);
				e.setCancelled(true);
				return;
			}
			if (e.getSlot() == 33)
			{
				Run.newTopWDeaths(p);
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
		}
		
	}
}
