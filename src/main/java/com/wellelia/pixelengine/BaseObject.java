package com.wellelia.pixelengine;

/**
 * Base of every pooled object. recycle() hands the object back to the SuperPool, which resets it
 * before handing it out again.
 */
public abstract class BaseObject {
	// Set by SuperPool.release and cleared by SuperPool.get, so a second recycle does nothing.
	boolean mInPool;

	public void recycle() {
		if (ObjectRegistry.superPool != null) {
			ObjectRegistry.superPool.release(this);
		}
	}

	public void reset() {
	}
}
