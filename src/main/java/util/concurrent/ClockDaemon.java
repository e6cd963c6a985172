package util.concurrent;

import java.util.Date;

import EDU.oswego.cs.dl.util.concurrent.ThreadedExecutor;

/**
 * The copy of Doug Lea's ClockDaemon (util.concurrent 1.3.4) that evnotro schedules its tasks
 * with. The plain scheduling, the daemon thread, cancel and shutDown are the served
 * EDU.oswego.cs.dl.util.concurrent.ClockDaemon; this class adds the schedule of an evnotro task:
 * a start time, a repeat period, a duration for the repeats and a cycle after which the whole
 * schedule starts again. Each run of a command gets its own thread, so a command that waits for
 * its process does not hold up the other tasks.
 */
public class ClockDaemon extends EDU.oswego.cs.dl.util.concurrent.ClockDaemon {

	/**
	 * Runs the commands, one thread for each run.
	 */
	protected final ThreadedExecutor executor = new ThreadedExecutor();

	/**
	 * The schedule of one task. It is the handle that executeAt and executeAfterDelay return and
	 * cancel takes.
	 */
	static class Schedule implements Runnable {
		final ClockDaemon daemon;
		final Runnable command;
		final long period;
		final long termination;
		final long cycle;

		/** The time the current cycle started at. */
		long cycleStart;

		/** The served daemon's handle of the next run. */
		Object node;
		boolean cancelled = false;

		Schedule(ClockDaemon daemon, Runnable command, long start, long period, long termination,
			 long cycle) {
			this.daemon = daemon;
			this.command = command;
			this.cycleStart = start;
			this.period = period;
			this.termination = termination;
			this.cycle = cycle;
		}

		/**
		 * Called by the daemon thread at the planned time: plans the next run, then starts
		 * the command.
		 */
		public void run() {
			synchronized (this) {
				if (cancelled)
					return;
				long next = nextTime(System.currentTimeMillis());
				if (next != -1)
					node = daemon.executeAt(new Date(next), this);
				else
					node = null;
			}
			try {
				daemon.executor.execute(command);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		/**
		 * The time of the run after the one started now: period ms later while the repeats
		 * last (termination ms from the start of the cycle, -1 for no end) and the cycle has
		 * not ended; else the start of the next cycle; -1 if there is none.
		 */
		long nextTime(long now) {
			if (period > 0) {
				long next = now + period;
				if ((termination < 0 || next - cycleStart <= termination)
				    && (cycle <= 0 || next < cycleStart + cycle))
					return next;
			}
			if (cycle <= 0)
				return -1;
			cycleStart += cycle;
			if (cycleStart <= now)
				cycleStart += ((now - cycleStart) / cycle + 1) * cycle;
			return cycleStart;
		}

		synchronized void cancel() {
			cancelled = true;
			if (node != null)
				EDU.oswego.cs.dl.util.concurrent.ClockDaemon.cancel(node);
			node = null;
		}
	}

	/**
	 * Runs the command first at the given time, then as period, termination and cycle say.
	 *
	 * @param time        the first run, milliseconds since the epoch
	 * @param command     the command to run
	 * @param period      repeat every period ms; 0 runs once (per cycle)
	 * @param termination how long the repeats go on, ms from the start of the cycle; -1 for no end
	 * @param cycle       the whole schedule starts again every cycle ms; -1 for none
	 * @return the handle of the task, to give to cancel
	 */
	public Object executeAt(long time, Runnable command, long period, long termination,
				long cycle) {
		Schedule task = new Schedule(this, command, time, period, termination, cycle);
		synchronized (task) {
			task.node = executeAt(new Date(time), task);
		}
		return task;
	}

	/**
	 * As executeAt, with the first run delay ms from now.
	 */
	public Object executeAfterDelay(long delay, Runnable command, long period, long termination,
					long cycle) {
		return executeAt(System.currentTimeMillis() + delay, command, period, termination, cycle);
	}

	/**
	 * Cancels a task: none of its runs to come takes place. Runs already started go on.
	 *
	 * @param taskID the handle executeAt, executeAfterDelay or one of the served methods returned
	 */
	public static void cancel(Object taskID) {
		if (taskID instanceof Schedule)
			((Schedule) taskID).cancel();
		else
			EDU.oswego.cs.dl.util.concurrent.ClockDaemon.cancel(taskID);
	}
}
