// Stand-in for a Bukkit server, which no registry serves: it loads plug-in jars and plays the players from console lines.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Runs each task on the tick it falls due; no tick passes but those that are asked for. */
class Scheduler implements BukkitScheduler {
    private static final class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long due;

        Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final ConsoleServer server;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    Scheduler(ConsoleServer server) {
        this.server = server;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(task, delay, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A period below 1 repeats every tick here; a Bukkit server's scheduler also turns 0 into
        // 1 but runs a negative period just once.
        return add(task, delay, Math.max(period, 1));
    }

    private int add(Runnable runnable, long delay, long period) {
        Task task = new Task(++lastId, runnable, currentTick + Math.max(delay, 0), period);
        tasks.add(task);
        return task.id;
    }

    void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due > currentTick) {
                    continue;
                }
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    server.error("Task " + task.id + " threw", e);
                }
            }
        }
    }
}
