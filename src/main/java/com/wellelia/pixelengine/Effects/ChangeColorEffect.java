/*
 * The colour is blended from the owner's colour as it stands at activate(). Each update
 * interpolates the first mChannels channels by the elapsed fraction and deactivates once that
 * fraction reaches 1.
 */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.Utility.Timer;

/**
 * Moves the owner's colour channels linearly to a copy of the colour given, over the time set.
 */
public class ChangeColorEffect extends Effect {
	// RGBA; ChangeJustColorEffect leaves alpha alone.
	protected int mChannels = 4;

	private float[] mStart = new float[4];
	private float[] mTarget = new float[4];
	private long mTimeToFinish;
	private Timer mTimer = new Timer();

	public void setColor(PixelColor color) {
		System.arraycopy(color.color, 0, mTarget, 0, 4);
	}

	public void setTimeToFinish(int ms) {
		mTimeToFinish = ms;
	}

	@Override
	public void activate() {
		System.arraycopy(mOwner.color.color, 0, mStart, 0, 4);
		mTimer.reset();
	}

	@Override
	public void update() {
		mTimer.update();
		long elapsed = mTimer.getElapsed();
		// With mTimeToFinish 0, t is 1 on the first update, so there is no division by zero; e.g.
		// 250 of 1000 ms gives t = 0.25.
		float t = elapsed >= mTimeToFinish ? 1f : (float) elapsed / mTimeToFinish;
		for (int i = 0; i < mChannels; i++) {
			mOwner.color.color[i] = mStart[i] + (mTarget[i] - mStart[i]) * t;
		}
		if (t >= 1f) {
			deactivate();
		}
	}

	@Override
	public void reset() {
		super.reset();
		mTimeToFinish = 0;
		mTimer.reset();
	}
}
