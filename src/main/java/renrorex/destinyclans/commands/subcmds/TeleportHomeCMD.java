package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the clan home teleport subcommand.
 */
public class TeleportHomeCMD {

    public TeleportHomeCMD(DestinyClans plugin) {}

    /**
     * Non-MySQL path. After the console and permission checks it only reports that homes need
     * MySQL. It is gated by the SetHome permission.
     */
    public void teleportHome(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(DestinyClans.instance.getConfig().getString("Permissions.SetHome"))){
            Messages.NO_PERMISSION(p);
            return;
        }
        if (!DestinyClans.isMySql()) {
            Messages.HOME_NO_MYSQL(p);
            return;
        }
    }

    /**
     * The MySQL path sends a fixed notice after the checks and does not teleport.
     */
    public void teleportHomeMySql(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(DestinyClans.instance.getConfig().getString("Permissions.SetHome"))){
            Messages.NO_PERMISSION(p);
            return;
        }
        p.sendMessage("§4>§c> This feature will be added soon.");
    }
}
