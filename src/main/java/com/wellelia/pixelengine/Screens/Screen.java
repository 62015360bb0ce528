package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.Utility.ObjectManager;

/**
 * A layer of the interface. While on the ScreenManager's UI layer it is updated and drawn each
 * frame; mIsActive tells whether it is there.
 */
public abstract class Screen {
	public ObjectManager drawableObjectList = new ObjectManager();
	public boolean mIsActive;

	public boolean isActive() {
		return mIsActive;
	}

	public abstract void activate();

	public abstract void deactivate();

	public abstract void allocate();

	public abstract void deallocate();

	public abstract void reset();

	public abstract void update();

	public abstract void scheduleForDraw();

	public abstract void preloadTextures();

	public abstract void doScreenAction(int action);
}
