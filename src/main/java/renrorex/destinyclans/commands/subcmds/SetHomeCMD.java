/*
 * Stores the sender's current location as their clan's home. Both methods need a player sender and
 * the Permissions.SetHome node, read through the static DestinyClans.instance. setHome then sends
 * SETHOME_NO_MYSQL when DestinyClans.isMySql() is false and otherwise returns having done nothing.
 * setHomeMySql requires the sender to lead their clan before it writes the home column.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Set-home command: with MySQL the clan leader stores the clan's home; clans.yml has no homes.
 */
public class SetHomeCMD {
	
	/**
	 * The plugin argument is not kept; configuration is reached through DestinyClans.instance
	 * instead.
	 */
	public SetHomeCMD(DestinyClans plugin) {
	}
	
	public void setHome(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(!p.hasPermission(DestinyClans.instance.getConfig().getString("Permissions.SetHome"))) {
			Messages.NO_PERMISSION(p);
			return;
		}
		if(!DestinyClans.isMySql()) {
			Messages.SETHOME_NO_MYSQL(p);
			return;
		}
		
	}
	
	public void setHomeMySql(CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player) sender;
		if(!p.hasPermission(DestinyClans.instance.getConfig().getString("Permissions.SetHome"))) {
			Messages.NO_PERMISSION(p);
			return;
		}
		// The sender needs a clan, and their name must equal the stored leader; each failure sends
		// its reply and returns.
		String clan = MySql.getClan(p);
		if(clan == null) {
			Messages.NOT_IN_A_CLAN(p);
			return;
		}
		if(!MySql.getLeader(clan).equals(p.getName())) {
			Messages.NOT_THE_CREATOR(p);
			return;
		}
		// The home is stored as "world,x,y,z,yaw,pitch"; every other column is carried over.
		Location l = p.getLocation();
		// Coordinates use Java's default double and float text, for example
		// world,10.5,64.0,-3.25,90.0,0.0.
		String home = l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ() + "," + l.getYaw() + "," + l.getPitch();
		MySql.ReplaceClan(clan, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), home, MySql.getLeader(clan));
		Messages.CLAN_HOME_SET(p);
	}
}
