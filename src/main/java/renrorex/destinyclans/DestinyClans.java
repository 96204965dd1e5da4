/*
 * Main Bukkit plugin class that starts the clan system and holds state that other classes read
 * through static fields. onEnable first checks the server's versioned package and then requires a
 * Vault economy provider; if either check fails, the plugin disables itself. After that it
 * publishes the instance, loads the config and language file, and registers listeners and the
 * "clan" command. Finally it picks MySQL or the YAML clan file for storage. The static maps and
 * lists start empty, and other classes fill them. onDisable closes the MySQL connection if one
 * exists.
 */
package renrorex.destinyclans;

import renrorex.destinyclans.commands.Commands;
import renrorex.destinyclans.events.EntityDamage;
import renrorex.destinyclans.events.InventoryClick;
import renrorex.destinyclans.events.PlayerChat;
import renrorex.destinyclans.events.PlayerDeath;
import renrorex.destinyclans.events.PlayerJoin;
import renrorex.destinyclans.events.PlayerQuit;
import renrorex.destinyclans.fields.ClansYML;
import renrorex.destinyclans.fields.LanguageFile;
import renrorex.destinyclans.messages.Messages;
import renrorex.destinyclans.mysql.MySql;
import renrorex.destinyclans.utils.ItemMetas;
import renrorex.destinyclans.utils.Sounds;
import renrorex.destinyclans.variables.PlaceHolder;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin passes itself to every listener and to the command executor, so they can reach its
 * instance fields as well as the static ones.
 */
public class DestinyClans extends JavaPlugin implements Listener {

    /**
     * Stays null until onEnable passes the version and Vault checks, so get(), config(),
     * BlackListed and isBlackList must not run before that point.
     */
    public static Plugin instance;

    /**
     * Shared maps keyed by Player objects or by strings; nothing in this class writes to them.
     */
    public static HashMap<Player, String> invites = new HashMap<Player, String>();
    public static HashMap<String, String> allys = new HashMap<String, String>();
    public static HashMap<String, String> tags = new HashMap<String, String>();
    /**
     * Six Integer counter maps keyed by String, one for each kill and death count; this class
     * neither fills them nor saves them.
     */
    public static HashMap<String, Integer> TKills = new HashMap<String, Integer>();
    public static HashMap<String, Integer> CKills = new HashMap<String, Integer>();
    public static HashMap<String, Integer> WKills = new HashMap<String, Integer>();
    public static HashMap<String, Integer> TDeaths = new HashMap<String, Integer>();
    public static HashMap<String, Integer> CDeaths = new HashMap<String, Integer>();
    public static HashMap<String, Integer> WDeaths = new HashMap<String, Integer>();
    /**
     * Unlike the lists around them, these two chat lists are instance fields, so they are reached
     * through the plugin object handed to listeners and commands.
     */
    public ArrayList<Player> AllyTeamChat = new ArrayList<Player>();
    public  ArrayList<Player> TeamChat = new ArrayList<Player>();
    /**
     * Static per-player lists, empty at startup; this class never adds to or clears them.
     */
    public static ArrayList<Player> delayCreate = new ArrayList<Player>();
    public static ArrayList<Player> delayTop = new ArrayList<Player>();
    public static ArrayList<Player> delayRename = new ArrayList<Player>();
    public static ArrayList<Player> confirmDelete = new ArrayList<Player>();
    public static ArrayList<Player> confirmLeave = new ArrayList<Player>();

    public static LanguageFile Lang;

    public static ClansYML clans;

    public static Sounds sound;

    /**
     * Filled by mysqlSetup from the MyDatabase section; port uses getInt, so a missing key gives
     * 0.
     */
    public String host, database, username, password, table;
    public int port;

    /**
     * Tracks whether a connection was actually opened, not whether MySql.Enable is set; it stays
     * false when the connection attempt throws.
     */
    private static boolean isMySql = false;

    public static ItemMetas material;

    public static boolean isMySql() {
        return isMySql;
    }

    public void setMySql(boolean mySql) {
        DestinyClans.isMySql = mySql;
    }

    /**
     * Runs only when PlaceHolder.Enable is true; the early return after registering skips the
     * not-found message.
     */
    public void RegisterVariable(){
        Bukkit.getConsoleSender().sendMessage("§8[§bDestinyClans§8] §bLoading variables...");
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceHolder(this).register();
            Bukkit.getConsoleSender().sendMessage("§8[§bDestinyClans§8] §2PlaceHolders dependency registered.");
            return;
        }
        Bukkit.getConsoleSender().sendMessage("§8[§bDestinyClans§8] §4We do not fount a PlaceHolders dependency...");
    }


    /**
     * The CraftBukkit server class lives in a versioned package; for example,
     * org.bukkit.craftbukkit.v1_12_R1 split on dots gives v1_12_R1 at index 3, which matches the
     * v1_12 prefix and returns true.
     */
    private boolean setupVersions() {
        String version;
        try {
            // split takes a regex, so the dot has to be escaped; a plain "." would match every
            // character.
            version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        }catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
            return false;
        }

        this.getLogger().info("Your server is running version " + version);

        // Each branch accepts one prefix from v1_8 to v1_14; any other string, such as v1_15_R1,
        // falls through to the final false.
        if (version.startsWith("v1_8"))
            return true; // 1.8.X

        else if (version.startsWith("v1_9"))
            return true; // 1.9.X

        else if (version.startsWith("v1_10"))
            return true; // 1.10.X

        else if (version.startsWith("v1_11"))
            return true; // 1.11.X

        else if (version.startsWith("v1_12"))
            return true; // 1.12.X

        else if (version.startsWith("v1_13"))
            return true; // 1.13.X

        else if (version.startsWith("v1_14"))
            return true; // 1.14.X

        else if (version == null)
            return true;

        else
            return false;
    }

    /**
     * disablePlugin does not end onEnable by itself, which is why onEnable checks isEnabled right
     * after this call.
     */
    private void vault() {
        if (!setupEconomy()) {
            getLogger().warning(String.format("[%s] - You don't have Vault. This plugin has been deactivated", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
    }

    /**
     * Succeeds only in two steps: the Vault plugin is loaded, and some plugin has registered an
     * Economy service; the provider found is stored in the static econ field.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Whenever onEnable continues past vault(), this holds a non-null provider, because
     * setupEconomy returns false for null.
     */
    public static Economy econ = null;

    public void mysqlSetup(){
        // Reads through the static instance, which onEnable sets before it calls this method.
        host = instance.getConfig().getString("MyDatabase.host");
        port = instance.getConfig().getInt("MyDatabase.port");
        database = instance.getConfig().getString("MyDatabase.database");
        username = instance.getConfig().getString("MyDatabase.username");
        password = instance.getConfig().getString("MyDatabase.password");

        try {
            // Makes the open-connection check and the new connection one step, so two callers
            // cannot each open a connection.
            synchronized (this) {
                if (MySql.getConnection() != null && !MySql.getConnection().isClosed()) {
                    return;
                }

                // Loads the driver class by name; if it is not on the classpath, the
                // ClassNotFoundException branch below sends the error message.
                Class.forName("com.mysql.jdbc.Driver");
                MySql.setConnection(DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.database, this.username, this.password));
                Messages.MYSQL_CONNECTED(Bukkit.getConsoleSender());
                // Runs only after getConnection returned, so a refused login or an unreachable
                // host leaves the flag false and skips table creation.
                setMySql(true);
                CreateTablePlayers();
                CreateTableClans();
                CreateTableStats();

            }
        } catch (ClassNotFoundException e) {
            Messages.MYSQL_ERROR(Bukkit.getConsoleSender());
        } catch (Exception ex) {
            Messages.MYSQL_ERROR(Bukkit.getConsoleSender());
        }
    }


    /**
     * IF NOT EXISTS keeps this safe across restarts; the UUID primary key allows one row per
     * player. Errors are printed, not rethrown, so setup goes on to the next table.
     */
    private void CreateTablePlayers() {
        try (PreparedStatement ps = MySql.c.prepareStatement("CREATE TABLE IF NOT EXISTS DC_Players(UUID VARCHAR(100), PlayerName VARCHAR(20), Clan VARCHAR(20), Time VARCHAR(20), ClanLeader VARCHAR(20),PRIMARY KEY(UUID))")) {
            ps.execute();

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }


    /**
     * ClanName is the primary key, so clan names are unique and limited to 20 characters; member,
     * ally and war lists are each stored as one bounded string.
     */
    private void CreateTableClans() {
        try (PreparedStatement ps = MySql.c.prepareStatement("CREATE TABLE IF NOT EXISTS DC_Clans(ClanName VARCHAR(20), Password VARCHAR(20), FriendlyFire INT(5), Members INT(5), MembersList VARCHAR(200), Allys VARCHAR(100), Wars VARCHAR(100), Time VARCHAR(20), SetHome VARCHAR(100), Leader VARCHAR(20),PRIMARY KEY(ClanName))")) {
            ps.execute();

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * One row per UUID, with six integer columns for kill and death counts.
     */
    private void CreateTableStats() {
        try (PreparedStatement ps = MySql.c.prepareStatement("CREATE TABLE IF NOT EXISTS DC_Stats(UUID VARCHAR(100), PlayerName VARCHAR(20), TotalKills INT(10), ClanKills INT(10), WarKills INT(10), TotalDeaths INT(10), ClanDeaths INT(10), WarDeaths INT(10),PRIMARY KEY(UUID))")) {
            ps.execute();

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onEnable() {
        if (setupVersions()) {
            // Console banner with § colour codes; each array element is sent as its own console
            // line.
            String[] banner = new String[]{"§e          ______________________________________________________________________________________________________________________________",
                    "§e         / /                                                                                                                       / /\\ \\",
                    "§e         \\_\\_______________________________________________________________________________________________________________________\\_\\/ /",
                    "§e             / /     _______                                                                                                        / /",
                    "§e            / /     |  ____ \\   _____    _____   _____   _   _   _  __    __      ____   _       ___    _   _   _____              / /",
                    "§e           / /      | |    \\ \\ |  ___|  / ____| |_   _| | | | \\ | | \\ \\  / /     / ___| | |     / _ \\  | \\ | | /  ___|            / /",
                    "§e          / /       | |    | | | |___   | |___    | |   | | |  \\| |  \\ \\/ /     | /     | |    | / \\ | |  \\| | | |___            / /",
                    "§e         / /        | |    | | |  ___|  \\____ \\   | |   | | |     |   \\  /      | |     | |    | \\_/ | | |   | \\___  \\          / /  ",
                    "§e        / /         | |___ / / | |___    ___| |   | |   | | | |\\  |   / /       | \\___  | |__  |  _  | | |\\  |  ___| |         / /__    ",
                    "§e       / /          |_______/  |_____/  |_____/   |_/   |_/ |_| \\_|  /_/         \\____| |____| |_/ \\_| |_| \\_| |_____/        / / \\ \\",
                    "§e      | |                                                                                                                    | |   | |",
                    "§e       \\_\\____________________________________________________________________________________________________________________\\_\\_/_/",
                    "§e", "§e", "§b                                                     Plugin created by Nova_Ember.",
                    "§b                                           You can find all the necessary information in config file",
                    "§b                                    Follow the specifications and any questions or bugs you can contact me.",
                    "§b                                         https://nova-ember.example/", " "};
            Bukkit.getConsoleSender().sendMessage(banner);

            // Vault is checked before anything else is registered. If no economy provider is
            // found, the plugin disables itself and onEnable stops there.
            vault();
            if (!isEnabled()) {
                return;
            }

            Bukkit.getPluginManager().registerEvents(this, this);

            // Must come before registerListeners, which passes instance as the owning plugin, and
            // before the config reads below that go through instance.
            instance = this;
            // saveDefaultConfig writes the bundled config.yml only when no file exists yet, so
            // existing settings are kept.
            this.loadConfiguration();
            Lang = new LanguageFile();
            LanguageFile.setup();

            Messages.ON_ENABLE(Bukkit.getConsoleSender());

            this.registerListeners();
            Messages.REGISTER_EVENTS(Bukkit.getConsoleSender());

            this.registerCommands();
            Messages.REGISTER_COMMANDS(Bukkit.getConsoleSender());

            if (instance.getConfig().getBoolean("PlaceHolder.Enable")) {
                RegisterVariable();
            }

            // MySql.Enable picks the backend, while the connection settings come from the separate
            // MyDatabase section. With MySQL off, the clan YAML gets its default values copied in
            // and is saved.
            if (getConfig().getBoolean("MySql.Enable")) {
                mysqlSetup();
            }else{
                ClansYML.getClans().options().copyDefaults(true);
                ClansYML.saveClans();
            }
        }else {
            // In this branch nothing is registered and instance stays null.
            this.getLogger().severe("Error loading Destiny Clans");
            this.getLogger().severe("Your server version is not compatible with this plugin!");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Also runs after an early disablePlugin call, when no connection may have been opened, hence
     * the null check.
     */
    @Override
    public void onDisable() {
        try {
            if (MySql.getConnection() != null) {
                MySql.getConnection().close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void loadConfiguration() {
        this.saveDefaultConfig();
    }

    /**
     * Compares the player's world name with each Worlds entry using case-sensitive equals. A
     * missing or empty list gives false; with Worlds [world_nether], a player in world_nether
     * gives true.
     */
    public static boolean BlackListed(Player player){
        boolean isblack = false;
        for (String e : instance.getConfig().getStringList("Worlds")){
            if (player.getWorld().getName().equals(e)){
                isblack = true;
            }
        }
        return isblack;
    }

    /**
     * Separate from BlackListed, which does not read this switch, so callers check the two
     * themselves.
     */
    public static boolean isBlackList() {
        return instance.getConfig().getBoolean("BlackList.Enable");
    }



    public static Plugin get() {
        return instance;
    }

    public static FileConfiguration config(){
        return instance.getConfig();
    }

    /**
     * Each of the six listeners gets this plugin and is registered under instance, so this must
     * run after instance is set.
     */
    private void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new PlayerQuit(this), instance);
        pm.registerEvents(new PlayerJoin(this), instance);
        pm.registerEvents(new PlayerDeath(this), instance);
        pm.registerEvents(new PlayerChat(this), instance);
        pm.registerEvents(new InventoryClick(this), instance);
        pm.registerEvents(new EntityDamage(this), instance);

    }

    private void registerCommands() {
        // getCommand returns null when "clan" is not declared in plugin.yml, so that declaration
        // is required before setExecutor can succeed.
        this.getCommand("clan").setExecutor(new Commands(this));
    }

}
