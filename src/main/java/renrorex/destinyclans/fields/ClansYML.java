/*
 * Keeps one shared, lazily loaded copy of clans.yml from the DestinyClans data folder in static
 * fields, so any class can read it through getClans and write it back with saveClans. The file
 * handle is built on the first reload and reused after that.
 */
package renrorex.destinyclans.fields;

import renrorex.destinyclans.DestinyClans;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ClansYML {

    static DestinyClans main;

    public ClansYML(DestinyClans instance){
        main = instance;
    }

    public static YamlConfiguration clan = null;
    public static File clanFile = null;
    /**
     * Rereads the file from disk, which discards any in-memory edits that have not been saved.
     */
    public static void reloadClans() {
        if (clanFile == null) {
            clanFile = new File(Bukkit.getPluginManager().getPlugin("DestinyClans").getDataFolder(), "clans.yml");
        }
        clan = YamlConfiguration.loadConfiguration(clanFile);
    }
    public static FileConfiguration getClans() {
        if (clan == null) {
            reloadClans();
        }
        return clan;
    }
    /**
     * Does nothing until the file has been loaded once, so a save before any read cannot create or
     * overwrite clans.yml; a failed write is logged, not thrown.
     */
    public static void saveClans() {
        if (clan == null || clanFile == null) {
            return;
        }
        try {
            getClans().save(clanFile);
        } catch (IOException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load config" + clanFile, ex);
        }
    }
}
