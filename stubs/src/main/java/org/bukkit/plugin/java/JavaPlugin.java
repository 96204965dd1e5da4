// Stand-in for Bukkit's JavaPlugin: a plug-in's description, data folder, config.yml (with the
// jar's config.yml as defaults), commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {

    private CraftServer server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private Logger logger;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

    /** Called by the server once, before the plug-in is enabled. */
    public final void init(CraftServer server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.logger = server.createLogger(description.getName());
        for (String name : description.getCommands()) {
            commands.put(name.toLowerCase(), new PluginCommand(this));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /** Enables or disables the plug-in, running onEnable or onDisable. */
    public final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Map<String, PluginCommand> getCommands() {
        return commands;
    }

    public PluginCommand getCommand(String name) {
        // Only names from the description are looked up, so an alias finds nothing; Bukkit's
        // getCommand also resolves aliases through the server's command map.
        return commands.get(name.toLowerCase());
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getClass().getResourceAsStream("/config.yml");
            if (defaults != null) {
                YamlConfiguration defaultConfig = new YamlConfiguration();
                defaultConfig.load(defaults);
                config.setDefaults(defaultConfig);
            }
        }
        return config;
    }

    /** Writes the jar's config.yml to the data folder when no config.yml is there yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            dataFolder.mkdirs();
            // With no config.yml in the jar the stream is null and this throws
            // NullPointerException, where Bukkit's saveResource throws IllegalArgumentException.
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }
}
