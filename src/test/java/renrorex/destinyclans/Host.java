package renrorex.destinyclans;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Starts the plug-in on the stand-in server in a temporary folder, as a server loads it, and
 * plays players on it. The plug-in keeps its state in static fields, so each test class (one JVM)
 * starts one server.
 */
public final class Host {

    /**
     * Set by start and shared by every test of the class through the static helpers.
     */
    public static CraftServer server;
    public static File data;

    private Host() {
    }

    /** clans.yml storage, or MySQL with the shipped config.yml's MyDatabase settings and empty tables. */
    public static CraftServer start(boolean mysql) throws Exception {
        // A fresh folder per start, so no earlier config.yml or clans.yml is read.
        File folder = Files.createTempDirectory("server").toFile();
        data = new File(folder, "plugins/DestinyClans");
        if (mysql) {
            YamlConfiguration config = new YamlConfiguration();
            config.load(Host.class.getResourceAsStream("/config.yml"));
            config.set("MySql.Enable", true);
            // Saved before the plug-in loads, so it reads MySql.Enable when enabling.
            config.save(new File(data, "config.yml"));
            // Starts from no rows. The plug-in is expected to create the tables again.
            sql("DROP TABLE IF EXISTS DC_Players, DC_Clans, DC_Stats");
        }
        System.setProperty("chat.format", "{CLAN}<%1$s> %2$s");
        server = new CraftServer(folder);
        server.loadPlugin();
        return server;
    }

    private static Connection connect() throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        // Reads the shipped config, not the saved copy, so it uses the same MyDatabase values as
        // the plug-in.
        config.load(Host.class.getResourceAsStream("/config.yml"));
        return DriverManager.getConnection("jdbc:mysql://" + config.getString("MyDatabase.host") + ":"
                + config.getInt("MyDatabase.port") + "/" + config.getString("MyDatabase.database"),
                config.getString("MyDatabase.username"), config.getString("MyDatabase.password"));
    }

    /** Runs a statement on the configured database. */
    public static void sql(String statement) throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            s.execute(statement);
        }
    }

    /** The first column of the first row a query gives, as text, or null. */
    public static String query(String select, String... params) throws Exception {
        try (Connection c = connect(); PreparedStatement s = c.prepareStatement(select)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1.
                s.setString(i + 1, params[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** A player joins and is made op. */
    public static void op(String... names) {
        for (String name : names) {
            server.join(name);
            server.op(name);
        }
    }

    /** The player types the line; what the player got while it ran. */
    public static List<String> type(String name, String line) {
        // Counts the messages first, so only replies to this line are returned.
        int before = server.getPlayerExact(name).getMessages().size();
        server.chat(name, line);
        List<String> all = server.getPlayerExact(name).getMessages();
        // A view of the player's message list, not a copy.
        return all.subList(before, all.size());
    }

    /** A language-file message with its placeholders filled in pairs, e.g. msg("CLAN_CREATED", "%clan%", "Red"). */
    public static String msg(String key, String... replacements) {
        String text = DestinyClans.Lang.get().getString(key);
        // Arguments must come in pairs. An odd count throws on the last key.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // Converts & colour codes to §, as the player receives them.
        return text.replace("&", "§");
    }

    public static YamlConfiguration clans() {
        // Reads the file again on each call, so it shows what the plug-in last saved.
        return YamlConfiguration.loadConfiguration(new File(data, "clans.yml"));
    }
}
