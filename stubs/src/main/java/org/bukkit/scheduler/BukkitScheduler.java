// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: repeating tasks run as the server ticks
// (20 ticks a second) and may cancel themselves inside their run; an async run goes on its own thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private final List<Thread> asyncRuns = new ArrayList<Thread>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(++lastId, new Task(runnable, currentTick + delay, Math.max(period, 1)));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable runnable) {
		Thread thread = new Thread(runnable);
		asyncRuns.add(thread);
		thread.start();
	}

	// One server tick: each task that is due runs
	public void tick() {
		for (Task task : new ArrayList<Task>(tasks.values())) {
			if (tasks.containsValue(task) && task.nextRun <= currentTick) {
				task.nextRun += task.period;
				task.runnable.run();
			}
		}
		currentTick++;
	}

	// Waits for the async runs started so far to end
	public void awaitAsyncRuns() throws InterruptedException {
		for (Thread thread : asyncRuns) {
			thread.join();
		}
		asyncRuns.clear();
	}

	private static class Task {
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}
}
