// Stand-in for an economy plug-in behind Vault: balances kept in memory, starting at 0; the host sets them.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class InMemoryEconomy implements Economy {

    private final Map<UUID, Double> balances = new ConcurrentHashMap<UUID, Double>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) - amount);
    }

    public void setBalance(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), amount);
    }
}
