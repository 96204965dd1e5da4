// Stand-in for Bukkit's Inventory: a titled row of slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class Inventory {

    private final String title;
    private final ItemStack[] items;

    /**
     * Any size is accepted here; Bukkit's createInventory refuses a chest size that is not a
     * multiple of nine.
     */
    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** One line for each filled slot: its number, type, name and lore. */
    public List<String> describe() {
        List<String> lines = new ArrayList<String>();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                ItemMeta meta = items[slot].getItemMeta();
                lines.add("slot " + slot + ": " + items[slot].getType() + " " + meta.getDisplayName()
                        + (meta.getLore() == null ? "" : " " + meta.getLore()));
            }
        }
        return lines;
    }
}
