/*
 * Puts a player into one of the shared sets on DestinyClans and schedules an asynchronous task
 * that takes them out again, which gives command cooldowns and short confirmation windows. Other
 * code checks these sets, and a confirmation counts as answered when the player leaves the set
 * before the timer ends.
 */
package renrorex.destinyclans.methods;

import renrorex.destinyclans.DestinyClans;
import renrorex.destinyclans.messages.Messages;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Runnables {

    public static void countCreateCMD(final Player p) {
        DestinyClans.delayCreate.add(p);
        // The config value is in minutes: 1200 ticks is 60 seconds at 20 ticks per second, so a
        // value of 3 keeps the player in the set for 3600 ticks.
        new BukkitRunnable() {
            public void run() {
                DestinyClans.delayCreate.remove(p);
            }
        }.runTaskLaterAsynchronously(DestinyClans.get(), DestinyClans.get().getConfig().getInt("Clan.Tasks.CreateCMD") * 1200);
    }

    public static void countRenameCMD(final Player p) {
        DestinyClans.delayRename.add(p);
        new BukkitRunnable() {
            public void run() {
                DestinyClans.delayRename.remove(p);
            }
        }.runTaskLaterAsynchronously(DestinyClans.get(), DestinyClans.get().getConfig().getInt("Clan.Tasks.RenameCMD") * 1200);
    }

    public static void countTopCMD(final Player p) {
        DestinyClans.delayTop.add(p);
        new BukkitRunnable() {
            public void run() {
                DestinyClans.delayTop.remove(p);
            }
        }.runTaskLaterAsynchronously(DestinyClans.get(), DestinyClans.get().getConfig().getInt("Clan.Tasks.TopCMD") * 1200);
    }

    public static void deleteCMD(final Player p, final String clan) {
        DestinyClans.confirmDelete.add(p);
        Messages.DELETE_CONFIRM(p, clan);
        // Runs at once and then every 20 ticks. With i starting at 5 the count reaches 0 on the
        // fifth run, at tick 80, and the player is removed on the sixth, about 100 ticks or five
        // seconds after the prompt.
        new BukkitRunnable() {
            int i = 5;

            public void run() {
                if (this.i == 0) {
                    if (DestinyClans.confirmDelete.contains(p)) {
                        DestinyClans.confirmDelete.remove(p);
                    }
                    this.cancel();
                }
                else if (!DestinyClans.confirmDelete.contains(p)) {
                    this.cancel();
                }
                else {
                    --this.i;
                }
            }
        }.runTaskTimerAsynchronously(DestinyClans.get(), 0L, 20L);
    }

    public static void LeaveCMD(final Player p, final String clan) {
        DestinyClans.confirmLeave.add(p);
        Messages.LEAVE_CONFIRM(p, clan);
        // Same five-second window as deleteCMD, using the leave set.
        new BukkitRunnable() {
            int i = 5;

            public void run() {
                if (this.i == 0) {
                    if (DestinyClans.confirmLeave.contains(p)) {
                        DestinyClans.confirmLeave.remove(p);
                    }
                    this.cancel();
                }
                else if (!DestinyClans.confirmLeave.contains(p)) {
                    this.cancel();
                }
                else {
                    --this.i;
                }
            }
        }.runTaskTimerAsynchronously(DestinyClans.get(), 0L, 20L);
    }
}
