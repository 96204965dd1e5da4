// Stand-in for Bukkit's Command: what an executor is handed with each run.
package org.bukkit.command;

public class Command {
}
