// Stand-in for Vault's Economy service: the members the plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);

    /**
     * Vault's returns an EconomyResponse; here void.
     */
    void withdrawPlayer(OfflinePlayer player, double amount);
}
