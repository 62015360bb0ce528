/*
 * A scale's base value is moved by mChange over mTimeToFinish ms. activate() records the starting
 * base, and each update sets start plus change times the elapsed fraction.
 */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.Utility.ObjScale;
import com.wellelia.pixelengine.Utility.Timer;

/**
 * Changes the given scale by a set amount, linearly over the time set, from its base at activation.
 */
public class ResizeGrowFloatEffect extends Effect {
	private ObjScale mScale;
	private float mChange;
	private float mStart;
	private long mTimeToFinish;
	private Timer mTimer = new Timer();

	public void setEndSize(float change, ObjScale scale) {
		mChange = change;
		mScale = scale;
	}

	public void setTimeToFinish(int ms) {
		mTimeToFinish = ms;
	}

	@Override
	public void activate() {
		// setEndSize must have been called before the manager activates this, or mScale is null
		// here.
		mStart = mScale.getBase();
		mTimer.reset();
	}

	@Override
	public void update() {
		mTimer.update();
		long elapsed = mTimer.getElapsed();
		float t = elapsed >= mTimeToFinish ? 1f : (float) elapsed / mTimeToFinish;
		// E.g. start 1, change 0.5, half the time gone: base becomes 1.25.
		mScale.setBaseValue(mStart + mChange * t);
		if (t >= 1f) {
			deactivate();
		}
	}

	@Override
	public void reset() {
		super.reset();
		mScale = null;
		mChange = 0;
		mTimeToFinish = 0;
		mTimer.reset();
	}
}
