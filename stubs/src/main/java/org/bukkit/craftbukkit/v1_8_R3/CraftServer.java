// Stand-in for a Minecraft 1.8 server (its class sits in the v1_8_R3 package, as the plug-in's
// version check reads it): it loads the plug-in from plugin.yml, hosts players, runs commands,
// fires events, schedules tasks on real threads, and prints all it sends, each line tagged with
// who got it. Vault (with an in-memory Economy) and PlaceholderAPI are present as plug-ins.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.InMemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {

    /** One tick of the server, in milliseconds. */
    public static final long TICK = 50;

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private final Map<String, Player> players = new ConcurrentHashMap<String, Player>();
    private final Set<String> online = ConcurrentHashMap.newKeySet();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Map<String, World> worlds = new ConcurrentHashMap<String, World>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<String>());
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(daemon("Server thread"));
    private final ScheduledExecutorService asyncThreads = Executors.newScheduledThreadPool(4, daemon("Async task"));
    private final String chatFormat = System.getProperty("chat.format", "<%1$s> %2$s");
    private final Logger logger = createLogger("Server");
    private final InMemoryEconomy economy = new InMemoryEconomy();
    /** Each player who ever joined this server folder, with the world they were last in. */
    private final YamlConfiguration known;
    private final File knownFile;
    private Thread serverThread;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public void sendMessage(String[] messages) {
            for (String message : messages) {
                sendMessage(message);
            }
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** A server in the folder, with Vault and PlaceholderAPI present; withEconomy registers Vault's Economy. */
    public CraftServer(File folder, boolean withEconomy) {
        this.folder = folder;
        this.knownFile = new File(folder, "players.yml");
        this.known = YamlConfiguration.loadConfiguration(knownFile);
        Bukkit.setServer(this);
        worlds.put("world", new World("world"));
        call(() -> serverThread = Thread.currentThread());
        JavaPlugin vault = addStandInPlugin("Vault");
        if (withEconomy) {
            servicesManager.register(Economy.class, economy, vault);
        }
        addStandInPlugin("PlaceholderAPI");
    }

    public CraftServer(File folder) {
        this(folder, true);
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    private JavaPlugin addStandInPlugin(String name) {
        JavaPlugin plugin = new JavaPlugin();
        plugin.init(this, new PluginDescriptionFile(name, "stand-in", JavaPlugin.class.getName()), new File(folder, "plugins/" + name));
        pluginManager.addPlugin(plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    /** Loads the plug-in that plugin.yml on the classpath names, registers its commands and enables it. */
    public JavaPlugin loadPlugin() {
        return call(() -> {
            PluginDescriptionFile description;
            try (InputStream in = CraftServer.class.getResourceAsStream("/plugin.yml")) {
                description = new PluginDescriptionFile(in);
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
            commands.putAll(plugin.getCommands());
            pluginManager.addPlugin(plugin);
            print("[server] enabling " + description.getName() + " " + description.getVersion());
            try {
                plugin.setEnabled(true);
            } catch (RuntimeException e) {
                logger.severe("Error occurred while enabling " + description.getName() + ": " + e);
                pluginManager.disablePlugin(plugin);
            }
            return plugin;
        });
    }

    /** Runs the work on the server thread and waits for it; on the server thread it runs at once. */
    public <T> T call(Callable<T> work) {
        try {
            if (Thread.currentThread() == serverThread) {
                return work.call();
            }
            return mainThread.submit(work).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    private void run(Runnable work) {
        call(() -> {
            work.run();
            return null;
        });
    }

    /** Schedules a task after delay ticks, repeated every period ticks when period is above 0. */
    public Future<?> schedule(Runnable task, long delay, long period, boolean async) {
        ScheduledExecutorService executor = async ? asyncThreads : mainThread;
        Runnable guarded = () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                logger.severe("Task failed: " + e);
                e.printStackTrace();
            }
        };
        // Delays and periods become wall-clock milliseconds on executors, so a sync task runs on
        // the single server thread at its own moment rather than at a tick boundary, and async
        // tasks share four pool threads; Bukkit's scheduler counts ticks of its main loop.
        return period > 0
                ? executor.scheduleAtFixedRate(guarded, delay * TICK, period * TICK, TimeUnit.MILLISECONDS)
                : executor.schedule(guarded, delay * TICK, TimeUnit.MILLISECONDS);
    }

    /** Prints a line of output and keeps it for tests. */
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public List<String> getOutput() {
        synchronized (output) {
            return new ArrayList<String>(output);
        }
    }

    public Logger createLogger(String name) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[console] [" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return created;
    }

    public InMemoryEconomy getEconomy() {
        return economy;
    }

    public boolean hasPlayedBefore(String name) {
        return known.getString(name.toLowerCase()) != null;
    }

    private void remember(Player player) {
        known.set(player.getName().toLowerCase(), player.getWorld().getName());
        try {
            known.save(knownFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Player online(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void fire(Event event) {
        pluginManager.callEvent(event);
    }

    private String outcome(Cancellable event) {
        return event.isCancelled() ? "cancelled" : "allowed";
    }

    /** A player joins: a new Player object, with the same UUID as before for a known name, in the world left last. */
    public Player join(String name) {
        return call(() -> {
            String world = known.getString(name.toLowerCase());
            Player player = new Player(this, name, uuidOf(name), getWorld(world == null ? "world" : world));
            player.setOp(ops.contains(name.toLowerCase()));
            players.put(name.toLowerCase(), player);
            online.add(name.toLowerCase());
            remember(player);
            print("[server] " + name + " joined");
            fire(new PlayerJoinEvent(player));
            return player;
        });
    }

    public void quit(String name) {
        run(() -> {
            Player player = online(name);
            fire(new PlayerQuitEvent(player));
            online.remove(name.toLowerCase());
            remember(player);
            print("[server] " + name + " left");
        });
    }

    /** The player holds every permission from now on. */
    public void op(String name) {
        run(() -> {
            ops.add(name.toLowerCase());
            if (getPlayerExact(name) != null) {
                getPlayerExact(name).setOp(true);
            }
        });
    }

    /** The player types a line: a command when it starts with /, else chat shown to every online player. */
    public void chat(String name, String text) {
        run(() -> {
            Player player = online(name);
            if (text.startsWith("/")) {
                dispatchCommand(player, text.substring(1));
                return;
            }
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, chatFormat);
            fire(event);
            if (event.isCancelled()) {
                print("[server] chat of " + name + " cancelled");
            } else {
                broadcastMessage(String.format(event.getFormat(), player.getName(), text));
            }
        });
    }

    private void damage(Entity damager, Player victim, String what) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim);
        fire(event);
        print("[server] " + what + " " + outcome(event));
    }

    public void hit(String attacker, String victim) {
        run(() -> damage(online(attacker), online(victim), "damage " + attacker + " -> " + victim));
    }

    public void shoot(String shooter, String victim) {
        run(() -> damage(new Projectile(online(shooter)), online(victim), "arrow " + shooter + " -> " + victim));
    }

    public void kill(String killer, String victim) {
        run(() -> {
            Player dead = online(victim);
            dead.setKiller(online(killer));
            print("[server] " + victim + " was slain by " + killer);
            fire(new PlayerDeathEvent(dead));
        });
    }

    /** The player clicks a slot of the inventory open before them. */
    public void click(String name, int slot) {
        run(() -> {
            Player player = online(name);
            if (player.getOpenInventory() == null) {
                print("[server] " + name + " has no inventory open");
                return;
            }
            InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
            fire(event);
            print("[server] click of " + name + " on slot " + slot + " " + outcome(event));
        });
    }

    public void money(String name, double amount) {
        economy.setBalance(getOfflinePlayer(name), amount);
    }

    public String papi(String name, String text) {
        return call(() -> {
            String resolved = PlaceholderAPI.setPlaceholders(online(name), text);
            print("[papi " + name + "] " + resolved);
            return resolved;
        });
    }

    /** Moves the player to a world of that name. */
    public void world(String name, String world) {
        run(() -> online(name).teleport(new Location(getWorld(world), 0, 64, 0, 0, 0)));
    }

    /** Lets scheduled tasks run for that many ticks. */
    public void waitTicks(long ticks) {
        try {
            Thread.sleep(ticks * TICK);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Disables the plug-ins and stops the scheduler. */
    public void stop() {
        run(() -> {
            for (org.bukkit.plugin.Plugin plugin : pluginManager.getPlugins()) {
                pluginManager.disablePlugin(plugin);
            }
        });
        mainThread.shutdownNow();
        asyncThreads.shutdownNow();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public int broadcastMessage(String message) {
        // Every online player receives the line and only players are counted, while Bukkit's
        // server sends a broadcast to the senders holding bukkit.broadcast.user, the console among
        // them.
        print("[everyone] " + message);
        Collection<Player> everyone = getOnlinePlayers();
        for (Player player : everyone) {
            player.receive(message);
        }
        return everyone.size();
    }

    @Override
    public Inventory createInventory(Object holder, int size, String title) {
        // There is no size check here; Bukkit's server rejects a chest size that is not a multiple
        // of 9 with IllegalArgumentException.
        return new Inventory(size, title);
    }

    /** Runs a plug-in command that matches the line; a console line that matches none is printed as run. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return call(() -> {
            String[] words = commandLine.split(" ");
            PluginCommand command = commands.get(words[0].toLowerCase());
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
            // An unmatched console line is only printed, where Bukkit's server answers any sender
            // with its unknown-command message.
            if (sender == console) {
                print("[server] console runs: " + commandLine);
            } else {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return false;
        });
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player known = players.get(name.toLowerCase());
        // Anyone who has joined since start gets their Player object back even after quitting, and
        // any other name gets a new Player on each call; Bukkit's server gives an offline player
        // an OfflinePlayer that is not a Player.
        return known != null ? known : new Player(this, name, uuidOf(name), worlds.get("world"));
    }

    @Override
    public Collection<Player> getOnlinePlayers() {
        // Returns a fresh copy of the online players, where Bukkit's server returns an
        // unmodifiable view that follows joins and quits.
        List<Player> list = new ArrayList<Player>();
        for (String name : online) {
            list.add(players.get(name));
        }
        return list;
    }

    @Override
    public Player getPlayerExact(String name) {
        return online.contains(name.toLowerCase()) ? players.get(name.toLowerCase()) : null;
    }

    @Override
    public World getWorld(String name) {
        // Any name creates a world on first request, where Bukkit's server returns null for a
        // world that is not loaded.
        return worlds.computeIfAbsent(name, World::new);
    }
}
