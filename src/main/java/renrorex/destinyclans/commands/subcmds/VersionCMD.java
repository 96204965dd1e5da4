/*
 * Answers the version command: a player holding the Permissions.Version node gets the CLAN_VERSION
 * message, while console senders and players without it get the matching refusal.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VersionCMD {

    DestinyClans main;

    public VersionCMD(DestinyClans instance) {
        main = instance;
    }

    public void sendVersion(CommandSender sender) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        // The permission node is read from config on every call.
        if (!p.hasPermission(main.getConfig().getString("Permissions.Version"))) {
            Messages.NO_PERMISSION(p);
            return;
        }
        Messages.CLAN_VERSION(p);
    }
}
