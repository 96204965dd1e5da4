package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Set-home command; neither storage path stores a home yet.
 */
public class SetHomeCMD {
	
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
		// Without MySQL the player gets a notice that homes need MySQL; with MySQL the method ends
		// without doing anything.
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
		// The MySQL path only sends a fixed notice.
		p.sendMessage("§4>§c> This feature will be added soon.");
	}
}
