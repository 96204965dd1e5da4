// Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(Plugin owner) {
        this.owner = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor when the owning plug-in is enabled; a disabled plug-in's command does nothing. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled() || executor == null) {
            return true;
        }
        // No permission test or usage, unlike Bukkit.
        return executor.onCommand(sender, this, label, args);
    }
}
