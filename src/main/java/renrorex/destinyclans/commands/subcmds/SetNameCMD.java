/*
 * Handles the clan rename command for both storage modes. SetName and SetNameMySql check that the
 * sender is a player with the rename permission who leads a clan, then pass the new name to
 * renameYML or renameMySql. Both rename methods share validName, refuse a name that is already
 * taken, honour the delay set in DestinyClans.delayRename, move the clan's data to the new name
 * and tell the player. Any failed check ends the command with one message.
 */
package renrorex.destinyclans.commands.subcmds;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.commands.MsgCMD;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.methods.Run;
import renrorex.destinyclans.methods.Runnables;
import renrorex.destinyclans.mysql.MySql;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetNameCMD {

    DestinyClans main;

    public SetNameCMD(DestinyClans instance) {
        main = instance;
    }

    public void SetName(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            // Console senders get the CONSOLE_COMMAND language text, with '&' colour codes turned
            // into the '§' form the client renders.
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        // Exactly two arguments are accepted and the second is the new name; any other count shows
        // the rename usage error.
        if (args.length == 2) {
            if (!p.hasPermission(main.getConfig().getString("Permissions.Rename"))) {
                Messages.NO_PERMISSION(p);
                return;
            }
            // The clan is looked up through the players.<name>.clan index; a player with no entry
            // gets null and the not-in-a-clan message.
            String clan = ClansYML.getClans().getString("players." + p.getName() + ".clan");
            if (clan != null) {
                if (ClansYML.getClans().getString(clan + ".creator").equals(p.getName())) {
                    // A creator who is missing from the clan's own members list also gets the
                    // not-the-creator message.
                    if (ClansYML.getClans().getStringList(clan + ".members").contains(p.getName())) {
                        if (args[1] != null) {
                            renameYML(p, clan, args[1], true);
                        } else {
                            MsgCMD.CMD_RENAME_ERROR(sender);
                        }
                    } else {
                        Messages.NOT_THE_CREATOR(p);
                    }
                } else {
                    Messages.NOT_THE_CREATOR(p);
                }
            } else {
                Messages.NOT_IN_A_CLAN(p);
            }
        } else {
            MsgCMD.CMD_RENAME_ERROR(sender);
        }
    }

    /**
     * The name checks of both renames; the player is told of the first one that fails.
     */
    private boolean validName(Player p, String name) {
        // Any one of these punctuation characters anywhere in the name rejects it; find() scans
        // the whole string, so "Clan_1" fails on the underscore.
        Pattern pattern = Pattern.compile("[/.,!¡=:;&{}'#()¨*+|<>_~\\-°]");
        Matcher matcher = pattern.matcher(name);
        // Checks run in a fixed order, so only one message is sent: with Clan.MaxCaracters at 10,
        // the 13-character "VeryLongClan_" fails on length before the character check is reached.
        if (name.length() > main.getConfig().getInt("Clan.MaxCaracters")) {
            Messages.CLAN_ERROR_MAXCARACTERES(p, main.getConfig().getString("Clan.MaxCaracters"));
            return false;
        }
        for (String blacklist : main.getConfig().getStringList("Clan.Blacklisted")) {
            // Blacklist entries must match the whole name, ignoring case: an entry "admin" blocks
            // "ADMIN" but not "admins".
            if (blacklist.equalsIgnoreCase(name)) {
                Messages.CLAN_NAME_BLOCK(p);
                return false;
            }
        }
        if (matcher.find()) {
            Messages.CLAN_NAME_INVALID(p);
            return false;
        }
        return true;
    }

    /**
     * Renames a clan in the YAML store by copying every clan field under the new name and then
     * removing the old key, after the name checks. The cooldown applies when asked for: a
     * player's own rename, not an admin's.
     */
    public void renameYML(Player p, String clan, String name, boolean cooldown) {
        if (!validName(p, name)) {
            return;
        }
        // Runnables.countRenameCMD is reached only after the name, taken-name and delay checks all
        // pass, so a refused name never reaches it.
        if (ClansYML.getClans().getString(name) != null) {
            Messages.CLAN_ALREADY_EXIST(p);
            return;
        } else if (cooldown && DestinyClans.delayRename.contains(p)) {
            Messages.DELAY_RENAME(p, DestinyClans.get().getConfig().getInt("Clan.Tasks.RenameCMD"));
            return;
        }
        if (cooldown) {
            Runnables.countRenameCMD(p);
        }
        // Only seven fields are copied: creator, password, friendlyfire, date, members, wars and
        // allys. The later set(clan, null) drops the whole old section, so any other key under the
        // old name is not carried over.
        ClansYML.getClans().set(name + ".creator", ClansYML.getClans().getString(clan + ".creator"));
        ClansYML.getClans().set(name + ".password", ClansYML.getClans().getString(clan + ".password"));
        ClansYML.getClans().set(name + ".friendlyfire", ClansYML.getClans().getBoolean(clan + ".friendlyfire"));
        ClansYML.getClans().set(name + ".date", ClansYML.getClans().getString(clan + ".date"));
        List<String> clanMembers = ClansYML.getClans().getStringList(clan + ".members");
        ClansYML.getClans().set(name + ".members", clanMembers);
        List<String> wars = ClansYML.getClans().getStringList(clan + ".wars");
        ClansYML.getClans().set(name + ".wars", wars);
        List<String> allys = ClansYML.getClans().getStringList(clan + ".allys");
        ClansYML.getClans().set(name + ".allys", allys);
        // The new name is appended to the CL list of clan names and the old one is removed, so
        // renaming "Alpha" to "Beta" turns [Alpha, Omega] into [Omega, Beta].
        List<String> CL = ClansYML.getClans().getStringList("CL");
        CL.add(name);
        CL.remove(clan);
        ClansYML.getClans().set("CL", CL);
        // Each member's players.<name>.clan entry is pointed at the new name, so lookups like the
        // one in SetName find the renamed clan.
        for (String s : clanMembers) {
            ClansYML.getClans().set("players." + s + ".clan", name);
        }
        // The old section is cleared only after every value has been read from it, because
        // clearing it first would copy empty values. saveClans is called once, after all the
        // edits.
        ClansYML.getClans().set(clan, null);
        ClansYML.saveClans();
        Messages.NEW_NAME_CLAN(p, name);
    }

    public void SetNameMySql(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DestinyClans.Lang.get().getString("CONSOLE_COMMAND").replace("&", "§"));
            return;
        }
        Player p = (Player) sender;
        if (args.length == 2) {
            if (!p.hasPermission(main.getConfig().getString("Permissions.Rename"))) {
                Messages.NO_PERMISSION(p);
                return;
        }
        String clan = MySql.getClan(p);
        if (clan != null) {
            // The leader is read from the database rather than the YAML creator field; only the
            // leader may rename.
            if (MySql.getLeader(clan).equals(p.getName())) {
                if (args[1] != null) {
                    renameMySql(p, clan, args[1], true);
                } else {
                    MsgCMD.CMD_RENAME_ERROR(sender);
                }
            } else {
                Messages.NOT_THE_CREATOR(p);
            }
        } else {
            Messages.NOT_IN_A_CLAN(p);
        }
    } else {
        MsgCMD.CMD_RENAME_ERROR(sender);
    }
}

    /**
     * MySQL version of renameYML: after the same name checks it writes a new clan row, rewrites
     * every member's player row, then deletes the old clan.
     */
    public void renameMySql(Player p, String clan, String name, boolean cooldown) {
        if (!validName(p, name)) {
            return;
        }
        if (MySql.isClanExists(name)) {
            Messages.CLAN_ALREADY_EXIST(p);
            return;
        } else if (cooldown && DestinyClans.delayRename.contains(p)) {
            Messages.DELAY_RENAME(p, DestinyClans.get().getConfig().getInt("Clan.Tasks.RenameCMD"));
            return;
        }
        if (cooldown) {
            Runnables.countRenameCMD(p);
        }
        // The new clan row is filled from the old clan's values read by these getters, so it must
        // be written before deleteClan removes its source.
        MySql.ReplaceClan(name, MySql.getClanPassword(clan), MySql.getClanFF(clan), MySql.getMembers(clan), MySql.getMembersList(clan), MySql.getClanAllys(clan), MySql.getClanWars(clan), MySql.getClanDate(clan), MySql.getClanHome(clan), MySql.getLeader(clan));
        // Online members are found by exact name, get their player row rewritten with the new clan
        // name, and then Run.getTag is called with their UUID. Offline members are resolved
        // through getOfflinePlayer by name and only get the row rewrite.
        for (String listPlayer : MySql.getListMembersList(clan)) {
            Player player = Bukkit.getPlayerExact(listPlayer);
            if (player != null) {
                MySql.ReplacePlayer(MySql.getPlayerUUID(Bukkit.getPlayerExact(listPlayer)), Bukkit.getPlayerExact(listPlayer).getName(), name, MySql.getPlayerDate(Bukkit.getPlayerExact(listPlayer).getUniqueId().toString()), MySql.getPlayerClanLeader(Bukkit.getPlayerExact(listPlayer).getUniqueId().toString()));
                Run.getTag(player.getUniqueId().toString());
            } else {
                OfflinePlayer offline = Bukkit.getOfflinePlayer(listPlayer);
                MySql.ReplacePlayer(offline.getUniqueId().toString(), offline.getName(), name, MySql.getPlayerDate(offline.getUniqueId().toString()), MySql.getPlayerClanLeader(offline.getUniqueId().toString()));
            }
        }
        // Deleting the old clan comes last because the member loop above still reads its member
        // list.
        MySql.deleteClan(clan);
        Messages.NEW_NAME_CLAN(p, name);
    }
}
