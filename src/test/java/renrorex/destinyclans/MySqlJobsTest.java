/*
 * Implements the ClanJobs accessors by reading single columns of DC_Clans through Host.query,
 * binding the clan name as a parameter and returning null when no row matches. The tests that
 * follow cover MySQL-only jobs: clan homes, kill and death stats, the rankings menu, and whether
 * statements are closed. For the last check, watch swaps the plug-in's connection for a proxy that
 * records each Statement it hands out; the test puts the real connection back in a finally block.
 */
package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.query;
import static renrorex.destinyclans.Host.server;
import static renrorex.destinyclans.Host.type;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import renrorex.destinyclans.mysql.MySql;

/** The jobs in MySQL mode, against the database of the shipped config.yml, from empty tables. */
class MySqlJobsTest extends ClanJobs {

    @BeforeAll
    static void start() throws Exception {
        // Drops the three tables before the plug-in loads, so the enable test sees the plug-in
        // create them.
        Host.start(true);
    }

    private static String column(String column, String clan) throws Exception {
        // The column name is joined into the SQL and only the fixed names of this class are passed
        // in; null means no row or a NULL value.
        return query("SELECT " + column + " FROM DC_Clans WHERE ClanName = ?", clan);
    }

    /** A list column, stored as names joined by " - ". */
    private static List<String> list(String column, String clan) throws Exception {
        String list = column(column, clan);
        // Null gives an empty list, otherwise e.g. "Ivan - Iris" gives [Ivan, Iris].
        return list == null ? new ArrayList<String>() : Arrays.asList(list.split(" - "));
    }

    @Override
    List<String> members(String clan) throws Exception {
        return list("MembersList", clan);
    }

    @Override
    String leader(String clan) throws Exception {
        return column("Leader", clan);
    }

    @Override
    String password(String clan) throws Exception {
        return column("Password", clan);
    }

    @Override
    boolean exists(String clan) throws Exception {
        // ClanName is null only when no row has this name, since query returns null for an empty
        // result.
        return column("ClanName", clan) != null;
    }

    @Override
    List<String> wars(String clan) throws Exception {
        return list("Wars", clan);
    }

    @Override
    List<String> allies(String clan) throws Exception {
        return list("Allys", clan);
    }

    @Test
    void enableConnectsAndCreatesTheTables() throws Exception {
        assertTrue(server.getOutput().contains("[console] " + msg("MYSQL_CONNECTED")));
        assertTrue(DestinyClans.isMySql());
        // COUNT(*) comes back as text, so three tables found gives "3".
        assertEquals("3", query("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = DATABASE()"
                + " AND table_name IN ('DC_Players', 'DC_Clans', 'DC_Stats')"));
    }

    @Test
    void leaderSetsTheHomeMembersGoThereAdminRemovesIt() throws Exception {
        op("Hank", "Hope", "Hal");
        type("Hank", "/clan create Hom pw");
        type("Hope", "/clan join Hom pw");
        assertEquals(msg("CLAN_NO_HOME"), type("Hope", "/clan home").get(0));
        assertEquals(msg("NOT_THE_CREATOR"), type("Hope", "/clan sethome").get(0));

        server.world("Hank", "nether");
        assertEquals(msg("CLAN_HOME_SET"), type("Hank", "/clan sethome").get(0));
        // The home is stored as the world name followed by five numbers of the location,
        // comma-joined, and setting it leaves the password unchanged.
        assertEquals("nether,0.0,64.0,0.0,0.0,0.0", column("SetHome", "Hom"));
        assertEquals("pw", password("Hom"));
        type("Hope", "/clan home");
        Location at = server.getPlayerExact("Hope").getLocation();
        assertEquals("nether", at.getWorld().getName());

        // removehome names a member (Hope) and sets the column to NULL, so home is refused again.
        type("Hal", "/clan admin removehome Hope");
        assertNull(column("SetHome", "Hom"));
        assertEquals(msg("CLAN_NO_HOME"), type("Hope", "/clan home").get(0));
    }

    private static String stat(String column, String player) throws Exception {
        return query("SELECT " + column + " FROM DC_Stats WHERE PlayerName = ?", player);
    }

    @Test
    void deathsAreCountedWarKillsShowATitleAndRewardsRun() throws Exception {
        op("Kurt", "Kim");
        type("Kurt", "/clan create Ka pw");
        type("Kim", "/clan create Kb pw");
        type("Kurt", "/clan war Kb");
        server.waitTicks(4);
        for (int i = 0; i < 5; i++) {
            // Five war kills are the number the broadcast names; the title, sound, reward command
            // and broadcast all go to the server output.
            server.kill("Kurt", "Kim");
        }
        List<String> out = server.getOutput();
        assertTrue(out.contains("[Kurt] title §cKurt | §7has killed §cKim"));
        assertTrue(out.contains("[Kurt] sound AMBIENCE_CAVE"));
        assertTrue(out.contains("[server] console runs: give Kurt diamond 1"));
        assertTrue(out.contains("[everyone] §bKurt §7of clan §bKa §7reached §b5 §7kills!"));

        server.quit("Kurt");
        server.quit("Kim");
        server.waitTicks(4);
        // The counts are read only after both players quit and four ticks pass.
        assertEquals("5", stat("TotalKills", "Kurt"));
        assertEquals("5", stat("WarKills", "Kurt"));
        assertEquals("5", stat("WarDeaths", "Kim"));
        assertEquals("5", stat("TotalDeaths", "Kim"));

        server.join("Kurt");
        server.join("Kim");
        server.waitTicks(4);
        server.kill("Kurt", "Kim");
        String info = String.join("\n", type("Kurt", "/clan info"));
        // Right after the sixth kill /clan info still shows 5, and the stored count reads 6 only
        // after Kurt quits and four ticks pass.
        assertTrue(info.contains("§BKurt §8:\n §eKILLS   §8: §2Total§8 [§a5§8]"));
        server.quit("Kurt");
        server.waitTicks(4);
        assertEquals("6", stat("TotalKills", "Kurt"));
    }

    @Test
    void topOpensTheRankingsAndCancelsTheirClicks() {
        op("Tina");
        type("Tina", "/clan top");
        assertEquals("§aTops", server.getPlayerExact("Tina").getOpenInventory().getTitle());
        // Slot 4 and each ranking slot cancel the click; slots 11, 13, 15, 29, 31, 33 open the six
        // rankings in that order.
        server.click("Tina", 4);
        assertTrue(last().endsWith("cancelled"));
        String[] rankings = {"§aTotalKills", "§aClanKills", "§aWarKills", "§aTotalDeaths", "§aClanDeaths", "§aWarDeaths"};
        int[] slots = {11, 13, 15, 29, 31, 33};
        for (int i = 0; i < slots.length; i++) {
            server.click("Tina", slots[i]);
            assertTrue(last().endsWith("cancelled"));
            assertEquals(rankings[i], server.getPlayerExact("Tina").getOpenInventory().getTitle());
            server.click("Tina", 4);
            assertTrue(last().endsWith("cancelled"));
            // Even rounds go back through slot 0 and odd rounds through slot 8, so both are
            // checked to reopen Tops.
            server.click("Tina", i % 2 == 0 ? 0 : 8);
            assertEquals("§aTops", server.getPlayerExact("Tina").getOpenInventory().getTitle());
        }
        assertEquals(msg("DELAY_TOP", "%time%", "1"), type("Tina", "/clan top").get(0));
    }

    /** Each statement the plug-in makes on this connection, while it stands in the plug-in's place. */
    private static List<Statement> watch(final Connection real) {
        // Synchronized, so statements made on other threads are recorded without lost entries.
        final List<Statement> made = Collections.synchronizedList(new ArrayList<Statement>());
        // Every Connection call is forwarded to the real connection; any result that is a
        // Statement, prepared or plain, is recorded before it is returned.
        MySql.setConnection((Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    try {
                        Object result = method.invoke(real, args);
                        if (result instanceof Statement) {
                            made.add((Statement) result);
                        }
                        return result;
                    } catch (InvocationTargetException e) {
                        // Throws the real connection's own exception, e.g. an SQLException,
                        // instead of the reflection wrapper.
                        throw e.getCause();
                    }
                }));
        return made;
    }

    @Test
    void joinKeepsTheClanPasswordAsItWas() throws Exception {
        op("Gus", "Gil");
        Connection real = MySql.getConnection();
        List<Statement> made = watch(real);
        try {
            type("Gus", "/clan create Gp pw");
            // Joining with PW succeeds against the stored pw, and the stored password must stay pw
            // rather than be rewritten.
            assertEquals(msg("JOINED_CLAN_SUCCESFULLY", "%clan%", "Gp"), type("Gil", "/clan join Gp PW").get(0));
        } finally {
            // Restores the real connection even if an assertion fails, so later tests do not run
            // through the proxy.
            MySql.setConnection(real);
        }
        assertEquals("pw", password("Gp"));
        // Each statement the create and the join made is closed again.
        for (Statement statement : made) {
            assertTrue(statement.isClosed());
        }
    }
}
