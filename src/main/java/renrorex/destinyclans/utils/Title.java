package renrorex.destinyclans.utils;

import org.bukkit.entity.Player;

/**
 * A title and subtitle shown in the middle of a player's screen.
 */
public class Title {

    private final String title;
    private final String subtitle;

    public Title(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public void send(Player player) {
        // The two-argument form leaves fade-in, stay and fade-out at the client's defaults.
        player.sendTitle(title, subtitle);
    }
}
