package com.wellelia.pixelengine.AI;

import com.wellelia.pixelengine.Utility.Timer;

/**
 * Recycles its owner once the time set has elapsed.
 */
public class ActionRecycleTimer extends AIAction {
	private Timer mTimer = new Timer();

	public void setTime(int ms) {
		mTimer.set(ms);
	}

	@Override
	public void execute() {
		mTimer.update();
		if (mTimer.isTimeUp()) {
			mOwner.recycle();
		}
	}

	@Override
	public void reset() {
		super.reset();
		mTimer.reset();
	}
}
