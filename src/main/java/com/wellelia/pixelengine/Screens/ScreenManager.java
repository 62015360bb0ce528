package com.wellelia.pixelengine.Screens;

import java.util.ArrayList;

/**
 * The UI layer: the active screens, drawn in the order they were added and updated from the last
 * added down, so the screen on top takes a tap before the screens beneath it.
 */
public class ScreenManager {
	ArrayList<Screen> mScreens = new ArrayList<Screen>();
	private ArrayList<Screen> mFrame = new ArrayList<Screen>();

	public void addToUILayer(Screen screen) {
		mScreens.add(screen);
		screen.mIsActive = true;
	}

	public void removeFromUILayer(Screen screen) {
		mScreens.remove(screen);
		screen.mIsActive = false;
	}

	/**
	 * Walks the screens active at the start of the frame and skips those removed meanwhile, so a
	 * screen added during this update is first updated next frame and one key event cannot pass
	 * down a chain of screens.
	 */
	public void update() {
		mFrame.addAll(mScreens);
		for (int i = mFrame.size() - 1; i >= 0; i--) {
			Screen screen = mFrame.get(i);
			if (mScreens.contains(screen)) {
				screen.update();
			}
		}
		mFrame.clear();
	}

	public void scheduleForDraw() {
		for (int i = 0; i < mScreens.size(); i++) {
			mScreens.get(i).scheduleForDraw();
		}
	}
}
