// Stand-in for a Bukkit player: one object for each session, as on a server; what it receives is
// printed by the stand-in server and kept in getMessages() for tests.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements OfflinePlayer, CommandSender {

    private final CraftServer server;
    private final List<String> messages = new ArrayList<String>();
    private final Set<String> permissions = new HashSet<String>();
    private boolean op;
    private Location location;
    private Inventory openInventory;
    private Player killer;

    public Player(CraftServer server, String name, UUID uniqueId, World world) {
        super(uniqueId, name);
        this.server = server;
        this.location = new Location(world, 0, 64, 0, 0, 0);
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.hasPlayedBefore(getName());
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
        server.print("[" + getName() + "] " + message);
    }

    /** Keeps a line the player got through a broadcast, which the server prints once for everyone. */
    public void receive(String message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    @Override
    public void sendMessage(String[] lines) {
        for (String line : lines) {
            sendMessage(line);
        }
    }

    /** An op holds every permission; anyone else only those granted. */
    @Override
    public boolean hasPermission(String name) {
        // Unlike Bukkit, where an op still lacks a permission whose default is false, an op here
        // passes every check.
        return op || permissions.contains(name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    /** What this player has received so far; a copy. */
    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<String>(messages);
        }
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to;
        server.print("[" + getName() + "] teleported to " + to);
        return true;
    }

    /**
     * The location, volume and pitch are ignored here; Bukkit plays the sound at that spot with
     * them.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        server.print("[" + getName() + "] sound " + sound);
    }

    public void sendTitle(String title, String subtitle) {
        server.print("[" + getName() + "] title " + title + " | " + subtitle);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print("[" + getName() + "] opens inventory " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
        for (String line : inventory.describe()) {
            server.print("[" + getName() + "]   " + line);
        }
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
