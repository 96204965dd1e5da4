/*
 * Cancels player-on-player damage between clan allies, and between members of the same clan when
 * friendly fire is off. Clan data comes from MySQL when it is enabled in config and available, and
 * from the YAML clans file otherwise. Each backend runs four checks in a fixed order: melee ally,
 * projectile ally, projectile friendly fire, melee friendly fire. A damager is either a player or
 * a projectile, so at most two checks apply to any event. A check can only cancel the event, never
 * undo a cancel, and an early return in one check ends the whole handler.
 */
package renrorex.destinyclans.events;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamage implements Listener
{
	/**
	 * Plugin instance, used here only to read config keys.
	 */
	DestinyClans main;
	
	public EntityDamage(DestinyClans instance)
	{
		main = instance;
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e)
	{
		// The config flag and the live connection state must both hold; otherwise every event goes
		// to the YAML checks in the else branch.
		if(main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql())
		{
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) 
	        {
	          Player JugadorQuePega = (Player)e.getDamager();
	          Player JugadorQueRecibe = (Player)e.getEntity();
	          
	          // When the blacklist is active and applied to damage, a blacklisted victim gets no
	          // clan protection. The return also skips the friendly fire check further down.
	          if(DestinyClans.isBlackList()){
	              if(main.getConfig().getBoolean("BlackListOn.Damage")){
	                  if(DestinyClans.BlackListed(JugadorQueRecibe)){
	                      return;
	                  }              
	              }           
	          }
	          // Both players need a stored record, looked up by UUID string, before their clans
	          // are read; otherwise the hit is left as it is.
	          if(!MySql.isPlayerExists(JugadorQueRecibe.getUniqueId().toString())) {
	        	  return;
	          }
	          if(!MySql.isPlayerExists(JugadorQuePega.getUniqueId().toString())) {
	        	  return;
	          }
	          
	          String clan = MySql.getClan(JugadorQueRecibe);
	          String clandelquepega = MySql.getClan(JugadorQuePega);
	          
	          // The ally list read is the victim's clan's. The hit is cancelled when the
	          // attacker's clan appears in that list, so protection depends on the victim's side
	          // of the alliance.
	          List<String> allys = MySql.getClanAllysList(clan);
	          
	          if (allys.contains(clandelquepega)){ e.setCancelled(true);}	
	          
	        }
	      
			// Only projectiles whose shooter is a player are handled; projectiles from any other
			// shooter pass through unchecked.
			if (e.getEntity() instanceof Player && (e.getDamager() instanceof Projectile) && ((Projectile)e.getDamager()).getShooter() instanceof Player)
			{
	          Player shooter = (Player)((Projectile)e.getDamager()).getShooter();
	          Player afectado = (Player)e.getEntity();
	          
	          if(DestinyClans.isBlackList()){
	              // This projectile pass tests the shooter, whereas melee tests the victim.
	              if(main.getConfig().getBoolean("BlackListOn.Damage")){
	                  if(DestinyClans.BlackListed(shooter)){
	                      return;
	                  }              
	              }           
	          }
	        
	        if (MySql.isPlayerExists(shooter.getUniqueId().toString()))
	        {
	        	if (MySql.isPlayerExists(e.getEntity().getUniqueId().toString()))
		        {
			        String clan = MySql.getClan(afectado);
			        String clandelquepega = MySql.getClan(shooter);
			        
			        List<String> allys = MySql.getClanAllysList(clan);
			        if (allys.contains(clandelquepega)){ e.setCancelled(true);}	
		        }
	        }
	      }
			
			// Friendly fire for projectiles. This check is reached whether or not the ally check
			// above cancelled the event.
			if (e.getEntity() instanceof Player && (e.getDamager() instanceof Projectile) && ((Projectile)e.getDamager()).getShooter() instanceof Player)
			{
	          Player shooter = (Player)((Projectile)e.getDamager()).getShooter();
	          Player afectado = (Player)e.getEntity();
	          
	          if(DestinyClans.isBlackList()){
	              if(main.getConfig().getBoolean("BlackListOn.Damage")){
	                  if(DestinyClans.BlackListed(shooter)){
	                      return;
	                  }              
	              }           
	          }
	          
			if(!MySql.isPlayerExists(shooter.getUniqueId().toString())) {
				return;
		    }
			if(!MySql.isPlayerExists(afectado.getUniqueId().toString())) {
				return;
		    } 
			
			String clan = MySql.getClan(afectado);
			
			// A friendly fire value of 0 on the victim's clan means a hit from a clan mate is
			// cancelled; any other value lets it through. For example, if both players are in clan
			// A and A's value is 0, the arrow is cancelled.
			if(MySql.getClanFF(clan) == 0){
		        if(MySql.getClan(shooter).equals(MySql.getClan(afectado))){ e.setCancelled(true);} 
			}
	      }
			
			// Melee friendly fire uses the same rule as the projectile check, with the blacklist
			// applied to the victim instead of the shooter.
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Player)
			{
	          Player JugadorQuePega = (Player)e.getDamager();
	          Player JugadorQueRecibe = (Player)e.getEntity();
	          
	          if(DestinyClans.isBlackList()){
	              if(main.getConfig().getBoolean("BlackListOn.Damage")){
	                  if(DestinyClans.BlackListed(JugadorQueRecibe)){
	                      return;
	                  }              
	              }           
	          }
	          
			if(!MySql.isPlayerExists(JugadorQuePega.getUniqueId().toString())) {
				return;
		    }
			if(!MySql.isPlayerExists(JugadorQueRecibe.getUniqueId().toString())) {
				return;
		    }
			
			String clan = MySql.getClan(JugadorQueRecibe);
			if(MySql.getClanFF(clan) == 0){
		        if(MySql.getClan(JugadorQuePega).equals(MySql.getClan(JugadorQueRecibe))){ e.setCancelled(true);}
			}
	      }
		}
		else
		{
			// The YAML backend keys players by name, not UUID, and stores each player's clan under
			// players.<name>.clan.
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Player)
			{
		          Player JugadorQuePega = (Player)e.getDamager();
		          Player JugadorQueRecibe = (Player)e.getEntity();
		          
		          if(DestinyClans.isBlackList()){
		              if(main.getConfig().getBoolean("BlackListOn.Damage")){
		                  if(DestinyClans.BlackListed(JugadorQueRecibe)){
		                      return;
		                  }              
		              }           
		          }
		          
		          
				String clan = ClansYML.getClans().getString("players." + JugadorQueRecibe.getName() + ".clan");
				String clandelquepega = ClansYML.getClans().getString("players." + JugadorQuePega.getName() + ".clan");
				
				// A victim with no clan gives a null name, so the path becomes "null.allys". When
				// that path is absent the list is empty and nothing is cancelled.
				List<String> allys = ClansYML.getClans().getStringList(clan + ".allys");
				
				if (allys.contains(clandelquepega))
				{
					e.setCancelled(true);
				}	
		      }
			
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Projectile && ((Projectile)e.getDamager()).getShooter() instanceof Player)
			{
		          Player shooter = (Player)((Projectile)e.getDamager()).getShooter();
		          
		          if(DestinyClans.isBlackList()){
		              if(main.getConfig().getBoolean("BlackListOn.Damage")){
		                  if(DestinyClans.BlackListed(shooter)){
		                      return;
		                  }              
		              }           
		          }
		          
		          // Unlike the melee ally check, this check requires both players to have a clan
		          // entry before it reads the ally list.
		          if (ClansYML.getClans().getString("players." + shooter.getName() + ".clan") != null)
		          {
		        	  if(ClansYML.getClans().getString("players." + e.getEntity().getName() + ".clan") != null){
			        	  
					        String clan = ClansYML.getClans().getString("players." + e.getEntity().getName() + ".clan");
							String clandelquepega = ClansYML.getClans().getString("players." + shooter.getName() + ".clan");
							
							List<String> allys = ClansYML.getClans().getStringList(clan + ".allys");
							if (allys.contains(clandelquepega))
							{
								e.setCancelled(true);
							}
		          }
		      }
		    }
			
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Projectile && ((Projectile)e.getDamager()).getShooter() instanceof Player)
			{
		          Player shooter = (Player)((Projectile)e.getDamager()).getShooter();
		          
		          if(DestinyClans.isBlackList()){
		              if(main.getConfig().getBoolean("BlackListOn.Damage")){
		                  if(DestinyClans.BlackListed(shooter)){
		                      return;
		                  }              
		              }           
		          }
		          
				
				String clan = ClansYML.getClans().getString("players." + e.getEntity().getName() + ".clan");
				// getBoolean returns false for a missing key, so a victim with no clan also enters
				// this branch. The null checks below then keep the event uncancelled.
				if (ClansYML.getClans().getBoolean(clan + ".friendlyfire") == false)
				{
					if ((ClansYML.getClans().getString("players." + shooter.getName() + ".clan") != null) && (ClansYML.getClans().getString("players." + e.getEntity().getName() + ".clan") != null))
					{
						// Cancels only when both clan names match, meaning shooter and victim
						// share a clan that has friendly fire off.
						if (ClansYML.getClans().getString("players." + shooter.getName() + ".clan").equals(ClansYML.getClans().getString("players." + e.getEntity().getName() + ".clan")))
						{
							e.setCancelled(true);
						}
					}
				}
		    }
			
		    if (e.getEntity() instanceof Player && e.getDamager() instanceof Player)
		    {
		      Player JugadorQuePega = (Player)e.getDamager();
		      Player JugadorQueRecibe = (Player)e.getEntity();
		      
		      if(DestinyClans.isBlackList()){
		          if(main.getConfig().getBoolean("BlackListOn.Damage")){
		              if(DestinyClans.BlackListed(JugadorQueRecibe)){
		                  return;
		              }              
		          }           
		      }
		      
		      String clan = ClansYML.getClans().getString("players." + JugadorQueRecibe.getName() + ".clan");
		      // Same rule as the projectile check: friendly fire is read from the victim's clan,
		      // and both players must have a clan entry.
		      if (ClansYML.getClans().getBoolean(clan + ".friendlyfire") == false)
		      {
		        if ((ClansYML.getClans().getString("players." + JugadorQuePega.getName() + ".clan") != null) && (ClansYML.getClans().getString("players." + JugadorQueRecibe.getName() + ".clan") != null))
		        {
		          if (ClansYML.getClans().getString("players." + JugadorQuePega.getName() + ".clan").equals(ClansYML.getClans().getString("players." + JugadorQueRecibe.getName() + ".clan")))
		          {
		            e.setCancelled(true);
		          }
		        }
		      }
		    }
		}
	}
}
