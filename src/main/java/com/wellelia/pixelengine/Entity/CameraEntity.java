package com.wellelia.pixelengine.Entity;

/**
 * The view onto the game: its scale from game units to view pixels and the view size in pixels.
 */
public class CameraEntity extends Entity {
	public float GameScale;

	private int mViewWidth, mViewHeight;

	public void setViewSize(int viewWidth, int viewHeight) {
		mViewWidth = viewWidth;
		mViewHeight = viewHeight;
	}
}
