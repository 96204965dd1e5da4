/*
 * Resolves a Material by trying the newer name first and falling back to the older one, so the
 * same lookup works across server versions.
 */
package renrorex.destinyclans.utils;

import org.bukkit.Material;

public enum ItemMetas {

    SKULL_ITEM("SKULL_ITEM", "LEGACY_SKULL_ITEM");

    public static String pre19material;
    public static String post19material;

    private ItemMetas(String pre19material, String post19material) {
    }

    public static Material bukkitItemMeta(Material resolvedMaterial) {
        // A material the caller has already resolved is returned unchanged and the lookup is
        // skipped.
        if (resolvedMaterial != null) {
            return resolvedMaterial;
        }
        try {
            resolvedMaterial = Material.valueOf(post19material);
        } catch (IllegalArgumentException illegalArgumentException) {
            resolvedMaterial = Material.valueOf(pre19material);
        }
        return resolvedMaterial;
    }
}
