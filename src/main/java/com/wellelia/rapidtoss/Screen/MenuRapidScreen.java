/*
 * Shows the rapid-mode level menu for the current place: a title label, five level section buttons
 * stacked down the page, an optional column of leaderboard buttons when Global.isOpenFeintOn is
 * set, and a screen-space back button. allocate builds and lays out these objects, reposition lays
 * them out again, and activate refreshes the level sections and title image each time the screen
 * is shown. Each button reports an action number through a ScreenActionCallback, and
 * doScreenAction dispatches it: 1 to 5 start a level, 6 goes back, and 7 upward open a
 * leaderboard.
 */
package com.wellelia.rapidtoss.Screen;

import android.view.KeyEvent;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.rapidtoss.Callbacks.ScreenActionCallback;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.Background;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.OpenFeint.OF;
import com.wellelia.rapidtoss.Sound.TossSound;
import com.openfeint.api.ui.Dashboard;

public class MenuRapidScreen extends Screen {
	/**
	 * Five level sections; index i holds level i + 1 and sends action i + 1.
	 */
	private MenuSectionUI[] levels;
	private ButtonCallback backButton;
	/**
	 * Created only when OpenFeint is on; entry i sends action i + 7 and sits on the same row as
	 * levels[i].
	 */
	private ButtonCallback[] submitScore;
	private UIObject title;

	/**
	 * Adds itself to the UI layer only if not already active, so repeated calls do not add it
	 * twice. levels and title must already exist, so allocate has to run first; the title image
	 * set here replaces the one allocate loaded.
	 */
	public void activate() {
		if (!this.isActive()) {
			ObjectRegistry.screenManager.addToUILayer(this);
		}
		for (MenuSectionUI menuLevel : levels) {
			menuLevel.reset();
			menuLevel.set();
		}
		title.setImage(Background.getPlaceLabel());
	}

	public void deactivate() {
		if (this.isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	/**
	 * Does nothing unless the screen is active; while active, every action, handled or not,
	 * records this screen as Global.lastScreen.
	 */
	public void doScreenAction(int action) {
		if (this.isActive()) {
			if (action >= 1 && action <= 5) {
				this.deactivate();
				ObjectRegistry.inputSystem.resetPointers();
				// Passes mode argument 1 and a level equal to the action, so action 3 selects
				// level 3.
				LevelSettings.setLevel(1, action);
				TossSound.crumple();
			} else if (action == 6) {
				back();
			} else if (Global.isOpenFeintOn && action >= 7 && action <= 12) {
				// Index action - 7 maps the five submit buttons (actions 7 to 11) to entries 0 to
				// 4; for example action 9 picks the third level's board for the current mode and
				// the 1-based place.
				String lb = OF.lbID[LevelSettings.mode][LevelSettings.place - 1][action - 6 - 1];
				Dashboard.openLeaderboard(lb);
				TossSound.pageFlip();
			}
			Global.lastScreen = this;
		}
	}
	public void update() {
		drawableObjectList.update();
		// Scans this frame's input events and calls back() on the back key; the events themselves
		// are left in the list.
		LinkedListNode walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		while (walker != null) {
			// Set the current node and increment the walker for the next node
			LinkedListNode current = walker;
			walker = walker.Next;
			if (current.object instanceof InputEventKey) {
				final InputEventKey key = (InputEventKey) current.object;
				if (key.mKeyCode == KeyEvent.KEYCODE_BACK) {
					back();
				}
			}
		}
	}
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}
	public void preloadTextures() {
		
	}
	public void allocate() {
		drawableObjectList.recycle();
		DrawableImage image;
		float gameScale = ObjectRegistry.contextParameters.gameScale;
		float uiScale = 0.85f;

		title = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_moon"));
		title.setImage(image);
		title.imageScale.setBaseValue(1.3f);
		// The title's top edge sits 10 units below Global.top; activate later swaps its image for
		// the place label.
		title.setPosition(0, Global.top - title.getScaledHalfHeight() - 10, 0);
		drawableObjectList.add(title);
		
		levels = new MenuSectionUI[5];
		int dx = 0;
		if (Global.isOpenFeintOn) {
			// Adjust 5 levels so there is space for submit score buttons.
			dx = -65;
		}
		for (int i = 0; i < 5; i++) {
			levels[i] = new MenuSectionUI(1, i + 1);
			// Each row's centre is one full level height plus 7 below the previous one. With the
			// title bottom at 260 and a level half-height of 25, rows land at 260 - 25 - 20 = 215,
			// then 158, then 101.
			levels[i].setPosition(dx, title.position.Y - title.getScaledHalfHeight() - (levels[i].getScaledHalfHeight()) - 20 - (levels[i].getScaledHalfHeight() * 2 + 7) * i);
			levels[i].setCallback(new ScreenActionCallback(this, i + 1));
			drawableObjectList.add(levels[i]);
		}

		if (Global.isOpenFeintOn) {
			submitScore = new ButtonCallback[5];
			for (int i = 0; i < 5; i++) {
				submitScore[i] = new ButtonCallback();
				DrawableImage[] buttonImages = new DrawableImage[4];
				buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_submit_score_up"));
				buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_submit_score_down"));
				// Only up and down images are loaded; slot 2 reuses the pressed image and slot 3
				// stays null.
				buttonImages[2] = buttonImages[1];
				submitScore[i].setButtonImageState(buttonImages);
				submitScore[i].imageScale.setBaseValue(uiScale);
				// Same y as the matching level row, at x 135, to the right of the rows shifted
				// left by dx.
				submitScore[i].setPosition(135.0f, title.position.Y - title.getScaledHalfHeight() - (levels[i].getScaledHalfHeight()) - 20 - (levels[i].getScaledHalfHeight() * 2 + 7) * i);
				submitScore[i].setCallback(new ScreenActionCallback(this, i + 7));
				drawableObjectList.add(submitScore[i]);
			}
		}

		backButton = new ButtonCallback();
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("page_flip"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("page_flip_down"));
		buttonImages[2] = buttonImages[1];
		backButton.setButtonImageState(buttonImages);
		backButton.setCallback(new ScreenActionCallback(this, 6));
		backButton.isScreenSpace = true;
		backButton.imageScale.setBaseValue(uiScale);
		// In screen space, half the scaled width from the x origin and half the scaled height
		// above Global.screenSpaceBottom, both multiplied by gameScale, so the button's edges
		// touch that corner.
		backButton.setPosition(backButton.getScaledHalfWidth() * gameScale, Global.screenSpaceBottom + backButton.getScaledHalfHeight() * gameScale, 0);
		drawableObjectList.add(backButton);
	}
	
	/**
	 * Before allocate has created title it only logs and returns. The title goes 10 above its
	 * allocate offset instead of 10 below, and the rows drop the 20-unit gap, so the whole stack
	 * sits higher than after allocate.
	 */
	public void reposition() {
		if (title == null) {
			DebugLog.e("MenuRapidScreen", "Screen elements not initialized yet!");
			return;
		}

		float gameScale = ObjectRegistry.contextParameters.gameScale;
		title.setPosition(0, Global.top - title.getScaledHalfHeight() + 10, 0);
		int dx = 0;
		if (Global.isOpenFeintOn) {
			dx = -65;
		}
		for (int i = 0; i < 5; i++) {
			// Each section's own reposition runs before its half-height is used to place the row.
			levels[i].reposition();
			levels[i].setPosition(dx, title.position.Y - title.getScaledHalfHeight() - (levels[i].getScaledHalfHeight()) - (levels[i].getScaledHalfHeight() * 2 + 7) * i);
		}
		if (Global.isOpenFeintOn) {
			for (int i = 0; i < 5; i++) {
				submitScore[i].setPosition(135.0f, title.position.Y - title.getScaledHalfHeight() - (levels[i].getScaledHalfHeight()) - (levels[i].getScaledHalfHeight() * 2 + 7) * i);
			}
		}
		backButton.setPosition(backButton.getScaledHalfWidth() * gameScale, Global.screenSpaceBottom + backButton.getScaledHalfHeight() * gameScale, 0);
	}
	
	public void deallocate() {
		
	}
	public void reset() {
		
	}
	/**
	 * Shows the place menu before removing this one, then plays the page-flip sound.
	 */
	private void back() {
		Global.menuPlaceScreen.activate();
		this.deactivate();
		TossSound.pageFlip();
	}
}
