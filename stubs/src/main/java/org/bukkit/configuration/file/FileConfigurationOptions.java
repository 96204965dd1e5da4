// Stand-in for Bukkit's FileConfigurationOptions: whether defaults are copied into the saved file.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private boolean copyDefaults;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
