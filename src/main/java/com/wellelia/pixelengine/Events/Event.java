package com.wellelia.pixelengine.Events;

import com.wellelia.pixelengine.BaseObject;

/**
 * A pooled piece of game logic queued on the EventManager, which evaluates it once and then
 * recycles it.
 */
public abstract class Event extends BaseObject {
	public abstract void evaluate();

	@Override
	public abstract void reset();
}
