// Stand-in for Bukkit's YamlConfiguration: reads and writes the values as YAML through snakeyaml,
// every map key read as text (a key like 10 becomes "10").
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** The file's values; a missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                config.load(in);
            } catch (IOException | RuntimeException e) {
                Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void load(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            // Top-level data that is not a map, such as a lone list or scalar, is dropped
            // silently; Bukkit's YamlConfiguration throws InvalidConfigurationException for it.
            if (data instanceof Map) {
                values().putAll(textKeys((Map<?, ?>) data));
            }
        } catch (IOException e) {
            // An IOException leaves as IllegalStateException here, whereas Bukkit's load declares
            // IOException and InvalidConfigurationException instead.
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> textKeys(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? textKeys((Map<?, ?>) value) : value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void addMissing(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object mine = into.get(entry.getKey());
            if (mine == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (mine instanceof Map && entry.getValue() instanceof Map) {
                addMissing((Map<String, Object>) mine, (Map<String, Object>) entry.getValue());
            }
        }
    }

    /** The values as YAML; with copyDefaults on, the defaults not set here are written too. */
    @Override
    public String saveToString() {
        Map<String, Object> data = values();
        if (options().copyDefaults() && getDefaults() != null) {
            data = new Yaml().load(new Yaml().dump(values()));
            if (data == null) {
                data = new LinkedHashMap<String, Object>();
            }
            addMissing(data, getDefaults().values());
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return data.isEmpty() ? "" : new Yaml(dumper).dump(data);
    }
}
