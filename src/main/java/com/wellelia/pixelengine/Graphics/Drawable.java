package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.BaseObject;

/**
 * What a DrawableObject shows.
 */
public abstract class Drawable extends BaseObject {
	// Only drawables taken from the SuperPool go back to it; images made with new are dropped.
	boolean mRecyclable;

	public void update() {
	}

	@Override
	public void recycle() {
		if (mRecyclable) {
			super.recycle();
		}
	}

	/** The image to draw now, or null (an empty image or a number). */
	abstract PrimativeImage getPrimative();

	public abstract int getWidth();

	public abstract int getHeight();
}
