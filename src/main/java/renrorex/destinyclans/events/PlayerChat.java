/*
 * Fills the {CLAN} placeholder in the chat format and sends messages from players in the clan or
 * ally chat sets to clan members only. It uses MySQL when that is enabled and available, and YAML
 * otherwise. The handler runs at MONITOR priority on the async chat event, after other listeners
 * have decided whether to cancel. Tag formatting runs first and can end the handler. Team chat and
 * ally chat follow; each cancels the public message and sends copies through
 * Messages.CLAN_CHAT_FORMAT to online players found by exact name.
 */
package renrorex.destinyclans.events;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener
{

	DestinyClans main;
	
	  public PlayerChat(DestinyClans instance)
	  {
	    this.main = instance;
	  }
	  
	  
	  @EventHandler(priority=EventPriority.MONITOR)
	  public void onChat(AsyncPlayerChatEvent e)
	  {
	    Player p = e.getPlayer();
	    
	    // A message already cancelled by another listener only has its placeholder removed and
	    // gets no team or ally chat routing.
	    if (e.isCancelled())
	    {
	      String format = e.getFormat();
	      e.setFormat(format.replace("{CLAN}", ""));
	      return;
	    }
	    // A blacklisted player returns before any replacement, which leaves the format and the
	    // chat sets untouched.
	    if(DestinyClans.isBlackList()){
	        if(main.getConfig().getBoolean("BlackListOn.Chat")){
	            if(DestinyClans.BlackListed(p)){
	                return;
	            }              
	        }           
	    }
	    

	    
	    
	    if (main.getConfig().getBoolean("MySql.Enable") && DestinyClans.isMySql()) 
	    {
	    	
	    	
	    	if (main.getConfig().getBoolean("Essentials.Enable"))
	    	{
	    		
		    	String format = e.getFormat();
		    	
		    	String var = main.getConfig().getString("Essentials.Variable");
		    	
		    	
			  	// Tags come from the shared DestinyClans.tags map, keyed by UUID string. With no
			  	// entry the placeholder is blanked and the handler ends, which also skips team and
			  	// ally chat below.
			  	if (!DestinyClans.tags.containsKey(p.getUniqueId().toString()))
			  	{
			  		e.setFormat(format.replace("{CLAN}", ""));
			  		return;
			  	}
			  	
			  	// In the configured variable, & colour codes become § and %var% is replaced by the
			  	// tag. For example, "&7[%var%]" with tag Wolves gives "§7[Wolves]".
			  	String opTag = var.replace("&", "§").replace("%var%", DestinyClans.tags.get(p.getUniqueId().toString()));
			  	
			  	if (opTag != null && !opTag.isEmpty() && var != null && !var.isEmpty())
			  	{
			  		e.setFormat(format.replace("{CLAN}", opTag));
			  	}
			  	else
			  	{
			  		e.setFormat(format.replace("{CLAN}", ""));
			  	}
	    	}
		    
	    	// Cancelling stops the public broadcast, so the message reaches only online clan
	    	// members.
	    	if (main.TeamChat.contains(p)) 
	 	    {       
	    		e.setCancelled(true);
	    		
	    		if(!MySql.isPlayerExists(p.getUniqueId().toString())) {
	  	    		return;
	  	    	}
	    		
	    		String clan = MySql.getClan(p);
	    		
	    		int cont = 0;
	    		
	 	        for (String s : MySql.getListMembersList(clan))
	 	        {
	 	          Player p1 = Bukkit.getPlayerExact(s);
	 	          if (p1 != null)
	 	          {
	 	            Messages.CLAN_CHAT_FORMAT(p1, p.getName(), e.getMessage());
	 	            cont++;
	 	          }
	 	        }
	 	        
	 	       // cont counts the online recipients, including the sender when the sender is listed
	 	       // as a member. With only the sender online it is 1, so the sender is told more
	 	       // members are needed and is removed from TeamChat, after the message has already
	 	       // been delivered.
	 	       if (cont < 2){
		            Messages.CLAN_CHAT_AUTOREMOVE_NEED_MEMBERS(p);
		            this.main.TeamChat.remove(p);
		            return;
	 	       }	 		
	 	    }
	    	
	    	// This check is independent of TeamChat, so a player in both sets sends the message to
	    	// clan members twice. Ally chat has no minimum number of recipients.
	    	if (this.main.AllyTeamChat.contains(p))
	 	    {
	    		
	    		e.setCancelled(true);
	    		
	    		if(!MySql.isPlayerExists(p.getUniqueId().toString())) {
	  	    		return;
	  	    	}
	    		
	    		String clan = MySql.getClan(p);
	    		
	 	        for (String s : MySql.getListMembersList(clan))
	 	        {
	 	          Player p1 = Bukkit.getPlayerExact(s);
	 	          if (p1 != null) {
	 	            Messages.CLAN_CHAT_FORMAT(p1, p.getName(), e.getMessage());
	 	          }
	 	        }
	 	        
	 	        // Members of each clan in the sender's ally list also receive the message, each
	 	        // clan's members being read separately.
	 	        List<String> ally = MySql.getClanAllysList(clan);
	 	        if (ally != null) 
	 	        {
	 	          for (String allys : ally) 
	 	          {
	 	            for (String members : MySql.getListMembersList(allys))
	 	            {
	 	              Player p1 = Bukkit.getPlayerExact(members);
	 	              if (p1 != null) {
	 	                Messages.CLAN_CHAT_FORMAT(p1, p.getName(), e.getMessage());
	 	              }
	 	            }
	 	          }
	 	        }
	 	    }	 
	    	
	    }
	    else //NO ES POR MYSQL, ES POR YAML
	    {
	    	
	    	
	    	if (main.getConfig().getBoolean("Essentials.Enable"))
	    	{
		    	String format = e.getFormat();
		    	
		    	String var = main.getConfig().getString("Essentials.Variable");
		    	
		    	
			  	// A missing or empty clan entry blanks the placeholder and ends the handler, which
			  	// skips team and ally chat as in the MySQL branch.
			  	if (ClansYML.getClans().getString("players." + p.getName() + ".clan") == null) 
			  	{
					e.setFormat(format.replace("{CLAN}", ""));
					return; 
			  	}
			  	if(ClansYML.getClans().getString("players." + p.getName() + ".clan").isEmpty()){
			  		e.setFormat(format.replace("{CLAN}", ""));
			  		return;
			  	}

			  	
			  	// The YAML branch fills %var% with the clan name itself rather than an entry from
			  	// the tags map.
			  	String opTag = var.replace("&", "§").replace("%var%", ClansYML.getClans().getString("players." + p.getName() + ".clan"));
			  	
			  	if (opTag != null && !opTag.isEmpty() && var != null && !var.isEmpty())
			  	{
			  		e.setFormat(format.replace("{CLAN}", opTag));
			  	}
			  	else
			  	{
			  		e.setFormat(format.replace("{CLAN}", ""));
			  	}
	    	}
		    
	    	if (this.main.TeamChat.contains(p))
	 	    {
	    		e.setCancelled(true);
	 	      
	    		// Clan members are stored by name under <clan>.members and matched to online
	    		// players by exact name.
	    		String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
	    		
	    		int cont = 0;
	    		
	 	        for (String s : ClansYML.getClans().getStringList(clan + ".members"))
	 	        {
	 	          Player p1 = Bukkit.getPlayerExact(s);
	 	          if (p1 != null)
	 	          {
	 	            Messages.CLAN_CHAT_FORMAT(p1, p.getName(), e.getMessage());
	 	            cont++;
	 	          }
	 	        }
	 	       // Same threshold as the MySQL branch: fewer than 2 online recipients turns team
	 	       // chat off for the sender.
	 	       if (cont < 2){
		            Messages.CLAN_CHAT_AUTOREMOVE_NEED_MEMBERS(p);
		            this.main.TeamChat.remove(p);
		            return;
	 	       }
	 	    }
	    	
	    	if (this.main.AllyTeamChat.contains(p))
	 	    {
	    		
	    		e.setCancelled(true);
	    		
	    		String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
	    		
	 	        for (String s : ClansYML.getClans().getStringList(clan + ".members"))
	 	        {
	 	          Player p1 = Bukkit.getPlayerExact(s);
	 	          if (p1 != null) {
	 	            Messages.CLAN_CHAT_FORMAT(p1, p.getName(), e.getMessage());
	 	          }
	 	        }
	 	        // Allies come from <clan>.allys, and each ally's members are read from that ally's
	 	        // own <ally>.members path.
	 	        List<String> ally = ClansYML.getClans().getStringList(clan + ".allys");
	 	        if (ally != null) 
	 	        {
	 	          for (String allys : ally) 
	 	          {
	 	            for (String members : ClansYML.getClans().getStringList(allys + ".members"))
	 	            {
	 	              Player p1 = Bukkit.getPlayerExact(members);
	 	              if (p1 != null) {
	 	                Messages.CLAN_CHAT_FORMAT(p1, p.getName(), e.getMessage());
	 	              }
	 	            }
	 	          }
	 	        }
	 	    }
	    }
	  }
}
