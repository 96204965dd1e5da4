// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line with the format it will be shown in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class AsyncPlayerChatEvent extends CancellableEvent {

    private final Player player;
    private final String message;
    private String format;

    public AsyncPlayerChatEvent(Player player, String message, String format) {
        this.player = player;
        this.message = message;
        this.format = format;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public String getFormat() {
        return format;
    }

    /** As on Bukkit, a format that String.format cannot fill with the name and message is refused. */
    public void setFormat(String format) {
        String.format(format, player.getName(), message);
        this.format = format;
    }
}
