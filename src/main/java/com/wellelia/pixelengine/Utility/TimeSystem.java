package com.wellelia.pixelengine.Utility;

/**
 * Frame time of the thread that owns it. update() sets the static ElapsedTime (ms since the last
 * update, 0 while paused) that every Timer adds; getFinalDelta() is the ms since resetTimer().
 */
public class TimeSystem {
	public static long ElapsedTime;

	public Timer timer50 = new Timer(50);
	public Timer timer150 = new Timer(150);
	public Timer timer275 = new Timer(275);

	private long mLastUpdate;
	private long mFrameStart;

	public TimeSystem() {
		mLastUpdate = now();
		mFrameStart = mLastUpdate;
	}

	private static long now() {
		return System.nanoTime() / 1000000;
	}

	public void update(boolean paused) {
		long time = now();
		ElapsedTime = paused ? 0 : time - mLastUpdate;
		mLastUpdate = time;

		tick(timer50);
		tick(timer150);
		tick(timer275);
	}

	/**
	 * A periodic timer is up on the one frame that reaches its period; the next update re-arms it,
	 * keeping the time past the period.
	 */
	private void tick(Timer timer) {
		if (timer.isTimeUp()) {
			timer.setElapsed(timer.getElapsed() % timer.getTargetTime());
		}
		timer.update();
	}

	public long getFinalDelta() {
		return now() - mFrameStart;
	}

	public void resetTimer() {
		mFrameStart = now();
	}
}
