// Stand-in for the server's scheduler: a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(2);
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();

    /**
     * Returns nothing, unlike Bukkit, which returns the scheduled BukkitTask.
     */
    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        async.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        main.execute(task);
    }
}
