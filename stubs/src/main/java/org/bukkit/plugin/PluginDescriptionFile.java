// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors;
    private final List<String> commands = new ArrayList<String>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.authors = new ArrayList<String>();
    }

    /** Reads name, version, main, author or authors, and the command names of a plugin.yml. */
    public PluginDescriptionFile(InputStream pluginYml) {
        YamlConfiguration yml = new YamlConfiguration();
        yml.load(pluginYml);
        // A missing name, version or main stays null here; Bukkit throws
        // InvalidDescriptionException instead.
        name = yml.getString("name");
        version = yml.getString("version");
        main = yml.getString("main");
        authors = yml.getStringList("authors");
        if (yml.getString("author") != null) {
            authors.add(0, yml.getString("author"));
        }
        ConfigurationSection section = yml.getConfigurationSection("commands");
        if (section != null) {
            commands.addAll(section.getKeys(false));
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getCommands() {
        return commands;
    }
}
