package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.query;
import static renrorex.destinyclans.Host.server;
import static renrorex.destinyclans.Host.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs in MySQL mode, against the database of the shipped config.yml, from empty tables. */
class MySqlJobsTest extends ClanJobs {

    @BeforeAll
    static void start() throws Exception {
        Host.start(true);
    }

    private static String column(String column, String clan) throws Exception {
        return query("SELECT " + column + " FROM DC_Clans WHERE ClanName = ?", clan);
    }

    @Override
    List<String> members(String clan) throws Exception {
        String list = column("MembersList", clan);
        return list == null ? new ArrayList<String>() : Arrays.asList(list.split(" - "));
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
        return column("ClanName", clan) != null;
    }

    @Override
    List<String> wars(String clan) throws Exception {
        String list = column("Wars", clan);
        return list == null ? new ArrayList<String>() : Arrays.asList(list.split(" - "));
    }

    @Override
    List<String> allies(String clan) throws Exception {
        String list = column("Allys", clan);
        return list == null ? new ArrayList<String>() : Arrays.asList(list.split(" - "));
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
        assertEquals("nether,0.0,64.0,0.0,0.0,0.0", column("SetHome", "Hom"));
        assertEquals("pw", password("Hom"));
        type("Hope", "/clan home");
        Location at = server.getPlayerExact("Hope").getLocation();
        assertEquals("nether", at.getWorld().getName());

        type("Hal", "/clan admin removehome Hope");
        assertNull(column("SetHome", "Hom"));
        assertEquals(msg("CLAN_NO_HOME"), type("Hope", "/clan home").get(0));
    }
}
