/*
 * Builds its own server instead of calling Host.start, because it needs a config with MySQL on and
 * an unreachable port and must skip the table drop. It sets Host.data and Host.server, so Host.op,
 * Host.type and Host.clans work on this server. The test then checks the error message on the
 * console and that a new clan is written to clans.yml.
 */
package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static renrorex.destinyclans.Host.msg;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

/** MySQL enabled but the database unreachable: MYSQL_ERROR, and clans live in clans.yml. */
class MySqlUnreachableTest {

    @Test
    void fallsBackToClansYml() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        Host.data = new File(folder, "plugins/DestinyClans");
        YamlConfiguration config = new YamlConfiguration();
        config.load(Host.class.getResourceAsStream("/config.yml"));
        config.set("MySql.Enable", true);
        // Port 1 makes the connection fail, so the plug-in stays in file mode.
        config.set("MyDatabase.port", 1);
        config.save(new File(Host.data, "config.yml"));
        Host.server = new CraftServer(folder);
        Host.server.loadPlugin();

        assertTrue(Host.server.getOutput().contains("[console] " + msg("MYSQL_ERROR")));
        assertFalse(DestinyClans.isMySql());
        Host.op("Mia");
        Host.type("Mia", "/clan create Fb pw");
        // The clan's creator is read from the clans.yml key under the clan name.
        assertEquals("Mia", Host.clans().getString("Fb.creator"));
    }
}
