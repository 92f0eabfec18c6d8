// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
