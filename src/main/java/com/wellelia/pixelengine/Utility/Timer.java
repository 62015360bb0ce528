package com.wellelia.pixelengine.Utility;

/**
 * Counts ms of game time (TimeSystem.ElapsedTime) up to a target. It does not re-arm itself.
 */
public class Timer {
	private long mElapsed;
	private long mTarget;

	public Timer() {
	}

	public Timer(long target) {
		mTarget = target;
	}

	public void update() {
		mElapsed += TimeSystem.ElapsedTime;
	}

	public boolean isTimeUp() {
		return mElapsed >= mTarget;
	}

	public void reset() {
		mElapsed = 0;
	}

	public void set(long target) {
		mTarget = target;
	}

	public void setElapsed(long elapsed) {
		mElapsed = elapsed;
	}

	public long getElapsed() {
		return mElapsed;
	}

	public long getTargetTime() {
		return mTarget;
	}
}
