package com.wellelia.pixelengine.AI;

import com.wellelia.pixelengine.BaseObject;
import com.wellelia.pixelengine.Entity.Entity;

/**
 * A behaviour executed once per frame by its owner's AIManager.
 */
public abstract class AIAction extends BaseObject {
	protected Entity mOwner;

	public void setOwner(Entity owner) {
		mOwner = owner;
	}

	public abstract void execute();

	@Override
	public void reset() {
		mOwner = null;
	}
}
