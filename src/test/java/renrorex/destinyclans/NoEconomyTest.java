/*
 * Starts a server whose Vault has no Economy, checks that the plug-in ends up disabled, then has
 * an op type two /clan lines and expects no message back.
 */
package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

/** Without an Economy behind Vault the plug-in disables itself, and /clan then does nothing. */
class NoEconomyTest {

    @Test
    void disablesItselfAndIgnoresCommands() throws Exception {
        // The false argument skips registering the in-memory Economy with the services manager.
        CraftServer server = new CraftServer(Files.createTempDirectory("server").toFile(), false);
        server.loadPlugin();
        assertFalse(Bukkit.getPluginManager().getPlugin("DestinyClans").isEnabled());
        server.join("Steve");
        server.op("Steve");
        server.chat("Steve", "/clan");
        server.chat("Steve", "/clan create Red secret");
        assertTrue(server.getPlayerExact("Steve").getMessages().isEmpty());
    }
}
