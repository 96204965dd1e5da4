package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the admin rename subcommand for both storage backends; each method only checks sender
 * type, argument count and permission.
 */
public class AdminRenameCMD
{
	DestinyClans main;
	public AdminRenameCMD(DestinyClans instance) 
	{
		main = instance;
	}
	  
	public void renameMySql(CommandSender sender, String[] args) 
	{
		// Console senders are refused before the cast to Player below.
		if (!(sender instanceof Player))
		{
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		Player p = (Player)sender;
		
		// Exactly four arguments are accepted; any other count gets the usage error instead of a
		// permission check.
		if (args.length == 4)
		{
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Admin")))
			{
			  Messages.NO_PERMISSION(p);
			  return;
			}
		}
		else
		{
			MsgCMD.CMD_ADMIN_RENAME_ERROR(sender);
		}
	}
	  
	/**
	 * YAML-backed counterpart of renameMySql, with the same checks in the same order.
	 */
	public void renameYML(CommandSender sender, String[] args) 
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
			return;
		}
		 
		Player p = (Player)sender;
		
		if (args.length == 4)
		{
			if (!p.hasPermission(this.main.getConfig().getString("Permissions.Admin")))
			{
			  Messages.NO_PERMISSION(p);
			  return;
			}
		}
		else
		{
			MsgCMD.CMD_ADMIN_RENAME_ERROR(sender);
		}
	}
}
