package com.wellelia.rapidtoss.Callbacks;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Screens.Screen;

/**
 * A button callback that hands its action code back to the screen that made it.
 */
public class ScreenActionCallback implements GenericCallback {
	private Screen mScreen;
	private int mAction;

	public ScreenActionCallback(Screen screen, int action) {
		mScreen = screen;
		mAction = action;
	}

	@Override
	public void doCallback() {
		mScreen.doScreenAction(mAction);
	}
}
