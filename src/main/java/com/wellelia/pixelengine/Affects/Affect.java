package com.wellelia.pixelengine.Affects;

import com.wellelia.pixelengine.BaseObject;
import com.wellelia.pixelengine.DrawableObject;

/**
 * Something attached to an owner and run each frame until it deactivates itself. The manager holding
 * it calls activate() once on its first update, then update() while mIsActive stays true.
 */
public abstract class Affect extends BaseObject {
	public static final int Add = 0;
	// A second instance of a class already on the owner is not added and goes back to the pool.
	public static final int Return = 1;

	// Constructors set it; reset() keeps it.
	public int onDuplicateType = Add;
	public boolean mIsActive;
	protected DrawableObject mOwner;

	public void setOwner(DrawableObject owner) {
		mOwner = owner;
	}

	public abstract void activate();

	public abstract void update();

	public void deactivate() {
		mIsActive = false;
	}

	@Override
	public void reset() {
		mOwner = null;
		mIsActive = false;
	}
}
