/* Stand-in for a scheduled Bukkit task: what it runs, when next, and how often. */
package org.bukkit.scheduler;

public class BukkitTask {
	final Runnable runnable;
	final long period;
	long nextRun;
	private boolean cancelled;

	BukkitTask(Runnable runnable, long nextRun, long period) {
		this.runnable = runnable;
		this.nextRun = nextRun;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
