package renrorex.destinyclans.utils;

import org.bukkit.Sound;

/**
 * The sounds the plugin plays, resolved through one place as ItemMetas does for materials.
 */
public enum Sounds {

    AMBIENCE_CAVE,
    NOTE_PLING;

    /**
     * A sound already resolved by name is returned unchanged.
     */
    public static Sound bukkitSound(Sound resolvedSound) {
        // Returns its argument unchanged. The constants above take no part in this method.
        return resolvedSound;
    }
}
