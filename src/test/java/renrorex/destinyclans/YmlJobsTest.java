/*
 * Runs the jobs inherited from ClanJobs with the server in clans.yml mode, answering each lookup
 * they make from keys under the clan's name in clans.yml, and existence from the CL list. Its own
 * tests cover what only this mode does: commands that need MySQL, the masked password in /clan
 * info, state written back across reloads of clans.yml, and the pending-ally notice on join.
 */
package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static renrorex.destinyclans.Host.clans;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.server;
import static renrorex.destinyclans.Host.type;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import renrorex.destinyclans.fields.ClansYML;

/** The jobs in clans.yml mode. */
class YmlJobsTest extends ClanJobs {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false);
    }

    @Override
    List<String> members(String clan) {
        return clans().getStringList(clan + ".members");
    }

    @Override
    String leader(String clan) {
        return clans().getString(clan + ".creator");
    }

    @Override
    String password(String clan) {
        return clans().getString(clan + ".password");
    }

    @Override
    boolean exists(String clan) {
        return clans().getStringList("CL").contains(clan);
    }

    @Override
    List<String> wars(String clan) {
        return clans().getStringList(clan + ".wars");
    }

    @Override
    List<String> allies(String clan) {
        return clans().getStringList(clan + ".allys");
    }

    @Test
    void homesAndTopNeedMySql() {
        op("Hugo");
        type("Hugo", "/clan create Hom pw");
        // Without MySQL each home or top command answers with its no-MySQL message, and admin
        // removehome gives the same message as /clan home.
        assertEquals(msg("SETHOME_NO_MYSQL"), type("Hugo", "/clan sethome").get(0));
        assertEquals(msg("HOME_NO_MYSQL"), type("Hugo", "/clan home").get(0));
        assertEquals(msg("HOME_NO_MYSQL"), type("Hugo", "/clan admin removehome Hom").get(0));
        assertEquals(msg("TOP_NO_MYSQL"), type("Hugo", "/clan top").get(0));
    }

    @Test
    void infoShowsThePasswordToMembersOnly() {
        op("Inez", "Igor");
        type("Inez", "/clan create Inf pw");
        String info = String.join("\n", type("Inez", "/clan info"));
        assertTrue(info.contains("Inez") && info.contains("pw"));
        info = String.join("\n", type("Igor", "/clan info Inez"));
        // Igor, who is in no clan, looks up Inez's clan by her name and sees the password masked.
        assertTrue(info.contains("Inf") && info.contains("******"));
        assertEquals(msg("NOT_IN_A_CLAN"), type("Igor", "/clan info").get(0));
    }

    @Test
    void changesSurviveAReloadOfClansYml() {
        op("Rita", "Rex");
        type("Rita", "/clan create Rel pw");
        type("Rex", "/clan join Rel pw");
        type("Rita", "/clan ff");
        // What a restart does: clans.yml loaded anew, with copyDefaults as onEnable sets it.
        ClansYML.reloadClans();
        ClansYML.getClans().options().copyDefaults(true);
        // Rex leaves twice, the second time when he is already out; after both, the stored state
        // must still be as asserted below.
        type("Rex", "/clan leave");
        type("Rex", "/clan leave");
        assertEquals(msg("NOT_IN_A_CLAN"), type("Rex", "/clan info").get(0));
        // Reading clans.yml from disk again checks what the leave saved, not what the plug-in
        // holds in memory; ff, set before the first reload, must also still be there.
        ClansYML.reloadClans();
        assertNull(ClansYML.getClans().getString("players.Rex.clan"));
        assertEquals(java.util.Arrays.asList("Rita"), members("Rel"));
        assertTrue(clans().getBoolean("Rel.friendlyfire"));
    }

    @Test
    void aCreatorIsToldOfPendingAllyRequestsOnJoin() {
        op("Pia", "Pax");
        type("Pia", "/clan create Pen pw");
        type("Pax", "/clan create Pax pw");
        type("Pax", "/clan ally Pen");
        // Quitting and joining again gives Pia a new Player object, so message 0 is the first one
        // she received since rejoining.
        server.quit("Pia");
        server.join("Pia");
        assertEquals(msg("PENDINGS_ALLY_ON_JOIN"), server.getPlayerExact("Pia").getMessages().get(0));
    }
}
