/*
 * Each test drives the one server started in start() and compares what a player or the console
 * receives with msg(...) texts. The tests share that server and its clans.yml, and each test uses
 * its own player names, so an op or a clan made in one test does not touch another test's players.
 */
package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static renrorex.destinyclans.Host.clans;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.server;
import static renrorex.destinyclans.Host.type;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start-up in clans.yml mode, the help, a clan created then read back from clans.yml, the version. */
class StartTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false);
    }

    @Test
    void enableWritesItsFilesAndRegistersTheCommand() {
        assertTrue(Bukkit.getPluginManager().getPlugin("DestinyClans").isEnabled());
        for (String file : new String[] {"config.yml", "lang/lang_en.yml", "lang/lang_es.yml", "clans.yml"}) {
            assertTrue(new File(Host.data, file).isFile(), file);
        }
        assertFalse(DestinyClans.isMySql());
        // The console sender prints each message with a "[console] " prefix and no logger name, so
        // this exact line means the message was sent to the console rather than logged.
        assertTrue(server.getOutput().contains("[console] " + msg("REGISTER_COMMANDS")));
    }

    @Test
    void helpShowsTheLinesOfThePermissionsHeld() {
        op("Steve");
        List<String> help = type("Steve", "/clan");
        assertTrue(help.contains(msg("HEADER_MEMBER")));
        assertTrue(help.contains(msg("CLAN_CREATE_COMMAND")));
        // An unknown subcommand answers with the same help as a bare /clan.
        assertEquals(help, type("Steve", "/clan nonsense"));
        // Every console message lands in the output, so an unchanged count shows that /clan from
        // the console sends nothing.
        int printed = server.getOutput().size();
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "clan");
        assertEquals(printed, server.getOutput().size());

        server.join("Nobody");
        assertEquals(msg("NO_PERMISSIONS_VIEW"), type("Nobody", "/clan").get(0));
        Bukkit.getPlayerExact("Nobody").addPermission("clan.create");
        // With only clan.create, the help is just the member header and the create line.
        assertEquals(java.util.Arrays.asList(msg("HEADER_MEMBER"), msg("CLAN_CREATE_COMMAND")), type("Nobody", "/clan"));
    }

    @Test
    void createdClanIsStoredAndShownByInfo() {
        op("Alex");
        assertEquals(msg("CLAN_CREATED", "%clan%", "Red"), type("Alex", "/clan create Red secret").get(0));
        // clans.yml keys a clan by its name, holding its creator and password, and records each
        // player under players.<name>.clan.
        assertEquals("Alex", clans().getString("Red.creator"));
        assertEquals("secret", clans().getString("Red.password"));
        assertEquals("Red", clans().getString("players.Alex.clan"));

        List<String> info = type("Alex", "/clan info");
        assertEquals(DestinyClans.Lang.get().getStringList("INFO").size(), info.size());
        assertTrue(String.join("\n", info).contains("secret"));
    }

    @Test
    void versionShowsTheConfiguredVersion() {
        op("Vera");
        List<String> lines = type("Vera", "/clan version");
        assertEquals(DestinyClans.Lang.get().getStringList("VERSION").size(), lines.size());
        assertTrue(String.join("\n", lines).contains(DestinyClans.get().getConfig().getString("Version")));
    }
}
