// Stand-in for Bukkit's ItemMeta: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    public void setLore(List<String> lines) {
        lore = lines == null ? null : new ArrayList<String>(lines);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }
}
