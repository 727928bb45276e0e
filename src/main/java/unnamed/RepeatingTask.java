package unnamed;

import javax.microedition.lcdui.Canvas;

public class RepeatingTask {

	static class WorkerThread
	  extends Thread
	{
		WorkerThread(RepeatingTask parent)
		{
			this.parent = parent;
		}

		public void run()
		{
			try
			{
				// Waits out the start delay first; stop() wakes it.
				synchronized(this)
				{
					if (parent.startDelay > 0) this.wait(parent.startDelay);
				}

				// A worker that stop() has replaced leaves the loop, even when a new start() has set
				// running again.
				while (parent.running && parent.worker == this)
				{
					// Get the time when we started processing

					long starttime = System.currentTimeMillis();

					// Run the thread

					parent.task.run();
					if (!parent.repeat) break;

					// And now wait for as long as we should be idle

					synchronized(this)
					{
						// Waits out the rest of the period after the task's own run time, at least
						// 1 ms; for example a 100 ms period and a 30 ms run give a 70 ms wait.
						this.wait(Math.max(1, parent.period - (System.currentTimeMillis()-starttime)));
					}
				}

			} catch (InterruptedException e) {
			} finally {
				// Clears the parent's handle, unless a new worker holds it, so a later start()
				// launches a new thread.
				synchronized(parent) {
					if (parent.worker == this) parent.worker = null;
				}
			}
		}


		RepeatingTask parent;
	}

	public RepeatingTask(Runnable task, int period) {
		this(task, 0, period, false);
	}

	public RepeatingTask(Runnable task, int repeat, int period) {
		// As in the constructor below, repeat is the start delay; the task repeats every period.
		this(task, repeat, period, true);
	}
	public RepeatingTask(Runnable task, int repeat, int period, boolean restart) {
		if (task == null || period <= 0) throw new IllegalArgumentException("invalid");
		this.task = task;
		// The value passed as repeat is kept as the start delay, and the restart flag decides
		// whether the task runs more than once.
		this.startDelay = repeat;
		this.period = period;
		this.repeat = restart;
	}

	public final void setRunning(boolean running) {
		if (running) start(); else stop();
	}

	public final synchronized void start() {
		// Only one worker exists at a time; calling start() again while it runs wakes it from its
		// idle wait, and it keeps running.
		if (worker == null) {
			// Launch the worker thread.

			worker = new WorkerThread(this);
			synchronized(worker) {
				running = true;
				worker.start();
			}

		} else {
			// Already running: wake the worker.

			synchronized(worker) {
				worker.notify();
			}
		}
	}

	public final synchronized void stop() {
		if (worker != null) {
			synchronized(worker) {
				running = false;
				// Wakes the worker from its idle wait so it sees running == false and leaves the
				// loop.
				worker.notify();
				worker = null;
			}
		}
	}

	private Thread worker = null;
	private boolean running = false;

	private Runnable task;
	private int startDelay;
	private int period;
	private boolean repeat;


	public RepeatingTask() {}

	/** Maps a key code to its game action; unknown codes give 0. */
	public static int toGameAction(int keyCode) {
		// Any key code not listed maps to 0.
		switch (keyCode) {
		case -1: return Canvas.UP;
		case -3: return Canvas.LEFT;
		case -4: return Canvas.RIGHT;
		case -2: return Canvas.DOWN;
		case -10: return Canvas.FIRE;
		}

		return 0;
	}

}
