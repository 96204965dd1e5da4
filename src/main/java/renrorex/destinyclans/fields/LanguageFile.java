/*
 * Copies the bundled language files into the plugin's lang folder on first run and loads the one
 * named by the "lang" config key. Construct an instance before calling setup so the chosen file
 * exists on disk. get returns the shared configuration, which stays null until setup has run.
 */
package renrorex.destinyclans.fields;

import renrorex.destinyclans.DestinyClans;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageFile {

    private static final String FILE_NAME;
    private static FileConfiguration lang;
    private static File langFile;

    static {
        FILE_NAME = DestinyClans.get().getConfig().getString("lang") + ".yml";
    }

    public LanguageFile() {
        for (final String fileName : LanguageFile.LANG_FILES) {
            // A failure is reported for that file and the loop goes on, so one bad copy does not
            // stop the other.
            try {
                this.copyFile(fileName);
            } catch (IOException exception) {
                System.out.println(exception);
                Bukkit.getConsoleSender().sendMessage("§8[§bDestinyClans§8] §7- §4Error occured while initializing §b" + fileName + "!");
            }
        }
    }

    public static void setup() {
        LanguageFile.langFile = new File(DestinyClans.get().getDataFolder() + "/lang/", LanguageFile.FILE_NAME);
        LanguageFile.lang = YamlConfiguration.loadConfiguration(LanguageFile.langFile);
    }

    public FileConfiguration get() {
        return LanguageFile.lang;
    }

    private void copyFile(String fileName) throws IOException {
        final String path = "/lang/" + fileName + ".yml";
        final File file = new File(DestinyClans.get().getDataFolder() + "/lang/", fileName + ".yml");
        // Existing files are left untouched, which keeps any edits made on the server.
        if (!file.exists()) {
            final InputStream in = this.getClass().getResourceAsStream(path);
            DestinyClans.get().getDataFolder().mkdirs();
            file.getParentFile().mkdirs();
            file.createNewFile();
            Bukkit.getConsoleSender().sendMessage("§8[§bDestinyClans§8] §7- Creating language file §b" + fileName + "...");
            final OutputStream out = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            int current = 0;
            // read returns -1 at end of stream, and each pass writes only the bytes just read,
            // which can be fewer than 1024.
            while ((current = in.read(buffer)) > -1) {
                out.write(buffer, 0, current);
            }
            out.close();
            in.close();
        }
    }

    private static final String[] LANG_FILES = { "lang_en", "lang_es" };
}
