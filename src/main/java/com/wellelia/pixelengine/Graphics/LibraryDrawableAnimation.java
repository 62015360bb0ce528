package com.wellelia.pixelengine.Graphics;

import java.util.HashMap;

public class LibraryDrawableAnimation {
	private final HashMap<Integer, PrimativeImage[]> mAnimations = new HashMap<Integer, PrimativeImage[]>();

	public void addAnimation(int key, PrimativeImage[] frames) {
		mAnimations.put(key, frames);
	}

	/** A new animation each call, so each owner plays its own. */
	public DrawableAnimation getAnimationNew(int key) {
		return new DrawableAnimation(mAnimations.get(key));
	}
}
