package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.Utility.Timer;

/**
 * Waits, then moves the owner's alpha linearly from its value at that moment to the end opacity.
 * With removeOnDeactivate the owner is recycled when the fade ends.
 */
public class FadeEffect extends Effect {
	public boolean removeOnDeactivate;

	private long mWaitTime;
	private long mTimeToFinish;
	private float mEndOpacity;
	private float mStartOpacity;
	private boolean mIsFading;
	private Timer mTimer = new Timer();

	public void setWaitTime(int ms) {
		mWaitTime = ms;
	}

	public void setTimeToFinish(int ms) {
		mTimeToFinish = ms;
	}

	public void setEndOpacity(float opacity) {
		mEndOpacity = opacity;
	}

	@Override
	public void activate() {
		mTimer.reset();
		mIsFading = false;
	}

	@Override
	public void update() {
		mTimer.update();
		long fadeTime = mTimer.getElapsed() - mWaitTime;
		if (fadeTime < 0) {
			return;
		}
		if (!mIsFading) {
			mIsFading = true;
			mStartOpacity = mOwner.color.color[3];
		}
		if (fadeTime < mTimeToFinish) {
			mOwner.color.color[3] = mStartOpacity + (mEndOpacity - mStartOpacity) * fadeTime / mTimeToFinish;
			return;
		}
		mOwner.color.color[3] = mEndOpacity;
		deactivate();
		if (removeOnDeactivate) {
			// Recycling the owner also recycles this effect; nothing is touched after it.
			mOwner.recycle();
		}
	}

	@Override
	public void reset() {
		super.reset();
		removeOnDeactivate = false;
		mWaitTime = 0;
		mTimeToFinish = 0;
		mEndOpacity = 0;
		mIsFading = false;
		mTimer.reset();
	}
}
