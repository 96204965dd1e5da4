// Stand-in for Bukkit 1.8's Material: the item types the plug-in names.
package org.bukkit;

public enum Material {
    SKULL_ITEM,
    NETHER_STAR,
    DIAMOND_SWORD,
    IRON_SWORD,
    DIAMOND_CHESTPLATE,
    IRON_CHESTPLATE,
    LEATHER_CHESTPLATE
}
