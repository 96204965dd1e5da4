package renrorex.destinyclans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static renrorex.destinyclans.Host.clans;
import static renrorex.destinyclans.Host.msg;
import static renrorex.destinyclans.Host.op;
import static renrorex.destinyclans.Host.type;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
        assertEquals(msg("SETHOME_NO_MYSQL"), type("Hugo", "/clan sethome").get(0));
        assertEquals(msg("HOME_NO_MYSQL"), type("Hugo", "/clan home").get(0));
        assertEquals(msg("HOME_NO_MYSQL"), type("Hugo", "/clan admin removehome Hom").get(0));
        assertEquals(msg("TOP_NO_MYSQL"), type("Hugo", "/clan top").get(0));
    }
}
