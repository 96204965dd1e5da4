package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.type;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The /clan jobs that give the same answers in both storage modes, run through the stand-in
 * server as players type them; each subclass starts one mode and reads its store. Each test uses
 * its own players and clans, since the server is shared.
 */
abstract class ClanJobs {

    abstract List<String> members(String clan) throws Exception;

    abstract String leader(String clan) throws Exception;

    abstract String password(String clan) throws Exception;

    abstract boolean exists(String clan) throws Exception;

    @Test
    void inviteThenAcceptJoinsTheInvitedPlayer() throws Exception {
        op("Ivan", "Iris", "Ida");
        type("Ivan", "/clan create Inv pw");
        type("Ivan", "/clan invite Iris");
        assertEquals(msg("NOT_INVITED"), type("Ida", "/clan accept Ivan").get(0));
        assertEquals(msg("JOINED_CLAN_SUCCESFULLY", "%clan%", "Inv"), type("Iris", "/clan accept Ivan").get(0));
        assertEquals(java.util.Arrays.asList("Ivan", "Iris"), members("Inv"));
        assertEquals(msg("NOT_THE_CREATOR"), type("Iris", "/clan invite Ida").get(0));
    }

    @Test
    void adminCommandsChangeTheStoreOfTheMode() throws Exception {
        op("Adam", "Abel", "Alma");
        type("Adam", "/clan create Adm pw");
        type("Abel", "/clan join Adm pw");

        assertEquals(msg("NEED_HAVE_SAME_CLAN"), type("Alma", "/clan admin leader Adm Alma").get(0));
        assertEquals("Adam", leader("Adm"));
        type("Alma", "/clan admin leader Adm Abel");
        assertEquals("Abel", leader("Adm"));
        type("Alma", "/clan admin pass Adam newpw");
        assertEquals("newpw", password("Adm"));

        type("Alma", "/clan admin join Adm");
        assertTrue(members("Adm").contains("Alma"));
        type("Alma", "/clan admin kick Alma");
        assertFalse(members("Adm").contains("Alma"));

        type("Alma", "/clan admin rename Abel Adm2");
        assertFalse(exists("Adm"));
        assertEquals(java.util.Arrays.asList("Adam", "Abel"), members("Adm2"));
        assertTrue(String.join("\n", type("Adam", "/clan info")).contains("Adm2"));

        assertEquals(msg("CLAN_DELETED", "%clan%", "Adm2"), type("Alma", "/clan admin delete Adm2").get(0));
        assertFalse(exists("Adm2"));
        assertEquals(msg("NOT_IN_A_CLAN"), type("Adam", "/clan leave").get(0));
    }

    @Test
    void versionShowsTheConfiguredVersion() {
        op("Vera");
        List<String> lines = type("Vera", "/clan version");
        assertEquals(DestinyClans.Lang.get().getStringList("VERSION").size(), lines.size());
        assertTrue(String.join("\n", lines).contains(DestinyClans.get().getConfig().getString("Version")));
    }
}
