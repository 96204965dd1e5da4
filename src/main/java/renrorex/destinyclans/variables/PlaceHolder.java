/*
 * Registers a PlaceholderAPI expansion with identifier "clan", so %clan_name% shows a player's
 * clan tag formatted through the PlaceHolder.Variable setting. The tag comes from clans.yml when
 * MySQL is off or not connected, and otherwise from the DestinyClans.tags map keyed by UUID. Any
 * other identifier, a null player, or a blacklisted player when BlackListOn.Chat is set gives an
 * empty string.
 */
package renrorex.destinyclans.variables;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.fields.ClansYML;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceHolder extends PlaceholderExpansion {

    private DestinyClans plugin;

    public PlaceHolder(DestinyClans plugin) {
        this.plugin = plugin;
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        if (player == null) {
            return "";
        }
        if (identifier.equalsIgnoreCase("name")) {
            // The player is hidden only when blacklisting is active, BlackListOn.Chat is true and
            // this player is listed.
            if (DestinyClans.isBlackList()) {
                if (DestinyClans.get().getConfig().getBoolean("BlackListOn.Chat")) {
                    if (DestinyClans.BlackListed(player)) {
                        return "";
                    }
                }
            }
            // Without a working MySQL connection the tag is read from clans.yml
            if (!DestinyClans.get().getConfig().getBoolean("MySql.Enable") || !DestinyClans.isMySql()) {
                final String var = DestinyClans.get().getConfig().getString("PlaceHolder.Variable");
                String opTag = null;
                if (var != null && ClansYML.getClans().getString("players." + player.getName() + ".clan") != null) {
                    // With Variable "&7[%var%]" and clan "Wolves" this yields "§7[Wolves]".
                    opTag = var.replace("&", "§").replace("%var%", ClansYML.getClans().getString("players." + player.getName() + ".clan"));
                }
                // Gives an empty string when the player has no clan or the setting is missing or
                // empty.
                if (opTag == null || opTag.isEmpty() || var == null || var.isEmpty()) {
                    opTag = "";
                }
                return opTag;
            }
            if (DestinyClans.get().getConfig().getBoolean("PlaceHolder.Enable")) {
                final String var = DestinyClans.get().getConfig().getString("PlaceHolder.Variable");
                // A player with no entry in the tags map shows nothing.
                if (var == null || !DestinyClans.tags.containsKey(player.getUniqueId().toString())) {
                    return "";
                }
                String opTag = var.replace("&", "§").replace("%var%", DestinyClans.tags.get(player.getUniqueId().toString()));
                if (opTag == null || opTag.isEmpty() || var == null || var.isEmpty()) {
                    opTag = "";
                }
                return opTag;
            }
        }
        // Reached for any other identifier, and for "name" when the MySQL path has placeholders
        // disabled.
        return "";
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        // Prints the author list in List form, such as "[A, B]".
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public boolean register() {
        if (!canRegister()) {
            return false;
        }
        // Replaces the constructor's plugin with the instance looked up by name, and refuses to
        // register if none is found.
        plugin = (DestinyClans) Bukkit.getPluginManager().getPlugin("DestinyClans");
        if (plugin == null) {
            return false;
        }
        return super.register();
    }

    @Override
    public String getIdentifier() {
        return "clan";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }
}
