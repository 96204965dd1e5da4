/*
 * Runs the console commands and the optional broadcast configured for a kill count when a player
 * reaches it, but only while Rewards.Enable is true. Keys under Rewards.Kills are kill counts, and
 * every entry whose key parses to num fires.
 */
package renrorex.destinyclans.methods;

import renrorex.destinyclans.DestinyClans;

import org.bukkit.Bukkit;

public class Rewards {

    public static void getRewards(String name, int num, String clan, CharSequence kills) {
        if (!DestinyClans.get().getConfig().getBoolean("Rewards.Enable")) {
            return;
        }
        for (final String key : DestinyClans.get().getConfig().getConfigurationSection("Rewards.Kills").getKeys(false)) {
            // A key that is not an integer throws NumberFormatException out of the method.
            final int killCount = Integer.parseInt(key);
            if (killCount == num) {
                for (final String command : DestinyClans.get().getConfig().getStringList("Rewards.Kills." + key + ".Commands")) {
                    // %player% becomes the player name and & becomes the section sign used for
                    // colour codes.
                    final String replaced = command.replace("%player%", name).replace("&", "§");
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), replaced);
                }
                // Returning here also skips any later keys, not just this broadcast.
                if (!DestinyClans.get().getConfig().getBoolean("Rewards.Kills." + key + ".Broadcast.Enable")) {
                    return;
                }
                final String message = DestinyClans.get().getConfig().getString("Rewards.Kills." + key + ".Broadcast.Message");
                Bukkit.broadcastMessage(message.replace("%player%", name).replace("%kills%", kills).replace("%clan%", clan).replace("&", "§"));
            }
        }
    }
}
