/*
 * Handles the clan home command. Both methods turn away console senders and players who lack the
 * Permissions.Home node; the MySQL method then reads the clan's stored home from the database and
 * teleports the sender there.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportHomeCMD {

    /**
     * The plugin argument is not kept; config is read through the static DestinyClans.instance
     * instead.
     */
    public TeleportHomeCMD(DestinyClans plugin) {}

    /**
     * Non-MySQL path. After the console and permission checks it only reports that homes need
     * MySQL.
     */
    public void teleportHome(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(DestinyClans.instance.getConfig().getString("Permissions.Home"))){
            Messages.NO_PERMISSION(p);
            return;
        }
        if (!DestinyClans.isMySql()) {
            Messages.HOME_NO_MYSQL(p);
            return;
        }
    }

    /**
     * The MySQL path teleports a clan member to the home that the leader stored with sethome.
     */
    public void teleportHomeMySql(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(DestinyClans.instance.getConfig().getString("Permissions.Home"))){
            Messages.NO_PERMISSION(p);
            return;
        }
        // A player without a clan, or in a clan with no stored home, gets a message and is not
        // moved.
        String clan = MySql.getClan(p);
        if (clan == null) {
            Messages.NOT_IN_A_CLAN(p);
            return;
        }
        String home = MySql.getClanHome(clan);
        if (home == null) {
            Messages.CLAN_NO_HOME(p);
            return;
        }
        // Written by sethome as "world,x,y,z,yaw,pitch".
        String[] h = home.split(",");
        // "world,100.5,64.0,-20.5,90.0,0.0" gives x 100.5, y 64, z -20.5, yaw 90 and pitch 0. A
        // value with fewer than six parts throws ArrayIndexOutOfBoundsException, and getWorld
        // returns null for a world that is not loaded.
        p.teleport(new Location(Bukkit.getWorld(h[0]), Double.parseDouble(h[1]), Double.parseDouble(h[2]), Double.parseDouble(h[3]), Float.parseFloat(h[4]), Float.parseFloat(h[5])));
    }
}
