package com.wellelia.pixelengine.AI;

import com.wellelia.pixelengine.Utility.Timer;

/**
 * Moves the owner's X and Y linearly from where they are on the first execute to the target over
 * the duration, ends exactly on the target, then removes and recycles itself.
 */
public class ActionMovToPosTime extends AIAction {
	private float mTargetX, mTargetY;
	private float mStartX, mStartY;
	private boolean mIsStarted;
	private Timer mTimer = new Timer();

	public void setTarget(float x, float y) {
		mTargetX = x;
		mTargetY = y;
	}

	public void setDuration(int ms) {
		mTimer.set(ms);
	}

	@Override
	public void execute() {
		if (!mIsStarted) {
			mIsStarted = true;
			mStartX = mOwner.position.X;
			mStartY = mOwner.position.Y;
		}
		mTimer.update();
		if (mTimer.isTimeUp()) {
			mOwner.position.X = mTargetX;
			mOwner.position.Y = mTargetY;
			mOwner.removeAIAction(this);
			recycle();
			return;
		}
		float t = (float) mTimer.getElapsed() / mTimer.getTargetTime();
		mOwner.position.X = mStartX + (mTargetX - mStartX) * t;
		mOwner.position.Y = mStartY + (mTargetY - mStartY) * t;
	}

	@Override
	public void reset() {
		super.reset();
		mIsStarted = false;
		mTimer.reset();
	}
}
