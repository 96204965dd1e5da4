// Stand-in for Bukkit's BukkitRunnable: a task run by the stand-in server's scheduler on real
// threads, once or repeatedly, on the server thread or asynchronously; one tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private Future<?> task;
    private volatile boolean cancelled;

    public synchronized void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(false);
        }
    }

    public void runTaskLater(Plugin plugin, long delay) {
        schedule(delay, 0, false);
    }

    public void runTaskAsynchronously(Plugin plugin) {
        schedule(0, 0, true);
    }

    public void runTaskLaterAsynchronously(Plugin plugin, long delay) {
        schedule(delay, 0, true);
    }

    public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        schedule(delay, period, true);
    }

    private synchronized void schedule(long delay, long period, boolean async) {
        // The plug-in is never checked and scheduling twice is allowed; Bukkit throws instead.
        task = ((CraftServer) Bukkit.getServer()).schedule(() -> {
            if (!cancelled) {
                run();
            }
        }, delay, period, async);
        if (cancelled) {
            task.cancel(false);
        }
    }
}
