package renrorex.destinyclans.commands.subcmds.admin;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.commands.subcmds.SetNameCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the admin rename subcommand for both storage backends: args[2] is a player or clan name
 * and args[3] the new name, which gets the rename subcommand's checks and writes, without its
 * creator check and cooldown.
 */
public class AdminRenameCMD
{
	DestinyClans main;
	private final SetNameCMD rename;
	public AdminRenameCMD(DestinyClans instance) 
	{
		main = instance;
		rename = new SetNameCMD(instance);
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
			// A player name gives that player's clan; anything else is taken as a clan name.
			String clan = MySql.isPlayerNameExists(args[2]) ? MySql.getClanPlayerName(args[2]) : args[2];
			if (!MySql.isClanExists(clan))
			{
			  Messages.CLAN_DOESN_EXIST(p);
			  return;
			}
			rename.renameMySql(p, clan, args[3], false);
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
			String clan = ClansYML.getClans().getStringList("PIT").contains(args[2]) ? ClansYML.getClans().getString("players." + args[2] + ".clan") : args[2];
			if (!ClansYML.getClans().getStringList("CL").contains(clan))
			{
			  Messages.CLAN_DOESN_EXIST(p);
			  return;
			}
			rename.renameYML(p, clan, args[3], false);
		}
		else
		{
			MsgCMD.CMD_ADMIN_RENAME_ERROR(sender);
		}
	}
}
