/* Stand-in for Bukkit's scheduler: each tick of the server runs the tasks that are due, in the order they were scheduled. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;

	/** A delay below one tick runs the task on the next tick. */
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(delay, 1), period);
		tasks.add(scheduled);
		return scheduled;
	}

	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<>(tasks)) {
			if (task.isCancelled() || task.nextRun > currentTick) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.WARNING, "A scheduled task threw an exception", e);
			}
			// Period 0 runs once here; Bukkit repeats such a task every tick.
			if (task.period > 0) {
				task.nextRun += task.period;
			} else {
				task.cancel();
			}
		}
		tasks.removeIf(BukkitTask::isCancelled);
	}
}
