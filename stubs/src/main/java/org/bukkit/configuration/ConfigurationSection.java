// Stand-in for Bukkit's configuration sections: values under dotted paths, with the root's defaults
// answering where no value is set.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {

    private final FileConfiguration root;
    private final String prefix;

    protected ConfigurationSection(FileConfiguration root, String prefix) {
        this.root = root == null ? (FileConfiguration) this : root;
        this.prefix = prefix;
    }

    private String full(String path) {
        return prefix.isEmpty() ? path : prefix + "." + path;
    }

    /** The value at a path of the given tree, or null. */
    @SuppressWarnings("unchecked")
    protected static Object find(Map<String, Object> tree, String path) {
        Object node = tree;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    private Object own(String path) {
        return find(root.values(), full(path));
    }

    public Object get(String path) {
        Object value = own(path);
        if (value == null && root.getDefaults() != null) {
            value = root.getDefaults().get(full(path));
        }
        return value;
    }

    /** Any set value as text (a section too), or null. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value instanceof Map ? "ConfigurationSection[" + full(path) + "]" : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /** A new list of the values as text; empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item != null) {
                    list.add(item.toString());
                }
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map ? new ConfigurationSection(root, full(path)) : null;
    }

    /** The names directly under this section, its defaults' included. */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored: only direct names come back, where Bukkit with true also lists nested
        // paths such as a.b.
        Set<String> keys = new LinkedHashSet<String>();
        for (Map<String, Object> tree : new Map[] {root.values(), root.getDefaults() == null ? null : root.getDefaults().values()}) {
            Object node = tree == null ? null : prefix.isEmpty() ? tree : find(tree, prefix);
            if (node instanceof Map) {
                keys.addAll(((Map<String, Object>) node).keySet());
            }
        }
        return keys;
    }

    /** Sets a value, making the sections on its path; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = full(path).split("\\.");
        Map<String, Object> node = root.values();
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    /** Whether a value is set here; with copyDefaults on, a default counts too. */
    public boolean isSet(String path) {
        return root.options().copyDefaults() ? get(path) != null : own(path) != null;
    }
}
