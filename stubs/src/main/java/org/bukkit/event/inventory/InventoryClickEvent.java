// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory open before a player.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends CancellableEvent {

    private final Entity whoClicked;
    private final Inventory inventory;
    private final int slot;

    public InventoryClickEvent(Entity whoClicked, Inventory inventory, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
    }

    public Entity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }
}
