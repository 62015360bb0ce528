/*
 * A frame index is advanced by the frame time accumulated from TimeSystem.ElapsedTime, either
 * wrapping around or bouncing at the ends.
 */
package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.Utility.TimeSystem;

/**
 * Frames shown in turn, timePerFrame ms each, looping; with isLoopReverse it runs back and forth.
 */
public class DrawableAnimation extends Drawable {
	public boolean isLoopReverse;

	private final PrimativeImage[] mFrames;
	private int mFrame;
	private int mStep = 1;
	private long mElapsed;
	private int mTimePerFrame = 100;
	private boolean mPaused;

	DrawableAnimation(PrimativeImage[] frames) {
		mFrames = frames;
	}

	public void setTimePerFrame(int ms) {
		mTimePerFrame = ms;
	}

	public void pause() {
		mPaused = true;
	}

	public void play() {
		mPaused = false;
	}

	@Override
	public void update() {
		// A single frame or a non-positive frame time leaves the frame unchanged; a zero frame
		// time would otherwise loop forever below.
		if (mPaused || mTimePerFrame <= 0 || mFrames.length < 2) {
			return;
		}
		mElapsed += TimeSystem.ElapsedTime;
		// A long frame advances several frames and keeps the remainder: 250 ms at 100 ms per frame
		// steps twice and keeps 50.
		while (mElapsed >= mTimePerFrame) {
			mElapsed -= mTimePerFrame;
			if (!isLoopReverse) {
				// Resetting the step keeps a later switch back to reverse looping moving forwards.
				mStep = 1;
				mFrame = (mFrame + 1) % mFrames.length;
			} else {
				// With 3 frames at frame 2 and step +1, index 3 is out of range, so the step flips
				// and frame 1 is shown.
				if (mFrame + mStep < 0 || mFrame + mStep >= mFrames.length) {
					mStep = -mStep;
				}
				mFrame += mStep;
			}
		}
	}

	@Override
	PrimativeImage getPrimative() {
		return mFrames[mFrame];
	}

	@Override
	public int getWidth() {
		return mFrames[0].getWidth();
	}

	@Override
	public int getHeight() {
		return mFrames[0].getHeight();
	}
}
