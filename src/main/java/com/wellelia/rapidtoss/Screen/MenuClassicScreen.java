/*
 * Shows the level-picking page for one place: a title, five level sections stacked down the page,
 * a page-flip back button, and a leaderboard button beside each section when Global.isOpenFeintOn
 * is set. allocate builds and stacks every element once, and activate adds the screen to the UI
 * layer and refreshes the sections and title on each open. Buttons report an integer through
 * ScreenActionCallback into doScreenAction: 1 to 5 pick a level, 6 goes back to the place menu,
 * and 7 and up open a leaderboard. The hardware back key, read in update, takes the same back path
 * as action 6.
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

public class MenuClassicScreen extends Screen {
	private ButtonCallback backButton;
	private MenuSectionUI[] levels;
	private UIObject title;
	private ButtonCallback[] submitScore;

	@Override
	public void activate() {
		// The isActive guard keeps repeated activations from adding the screen to the UI layer
		// twice.
		if (isActive() == false) {
			ObjectRegistry.screenManager.addToUILayer(this);
		}

		// Each section is reset and then set on every open, not only at allocate.
		for (MenuSectionUI section : levels) {
			section.reset();
			section.set();
		}
		
		// Replaces the label_moon image loaded in allocate with the label from
		// Background.getPlaceLabel().
		title.setImage(Background.getPlaceLabel());
	}

	@Override
	public void deactivate() {
		if (isActive() == true) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int action) {
		if (isActive()) {
			// Level buttons send their row index plus one; the screen removes itself and clears
			// pointers before LevelSettings.setLevel(0, action) records the choice.
			if (action >= 1 && action <= 5) {
				deactivate();
				ObjectRegistry.inputSystem.resetPointers();

				LevelSettings.setLevel(0, action);

				TossSound.crumple();
			} else if (action == 6) {
				back();
			} else if (Global.isOpenFeintOn 
					&& action >= 7 && action <= 12) {				
				// Submit button i sends i+7, so action-7 is the zero-based row; with
				// LevelSettings.place 2 and action 9 this reads OF.lbID[mode][1][2].
				String lb = OF.lbID[LevelSettings.mode][LevelSettings.place-1][action-6-1];
				Dashboard.openLeaderboard(lb);
				
				TossSound.pageFlip();
			}
			
			// Runs for any action handled while active, even after back() or a level pick has
			// deactivated the screen.
			Global.lastScreen = this;
		}
	}

	@Override
	public void preloadTextures() {
	}

	@Override
	public void allocate() {
		drawableObjectList.recycle();

		float gameScale = ObjectRegistry.contextParameters.gameScale;
		float scale = 0.85f;

		title = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage
				.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_moon"));
		title.setImage(image);
		title.imageScale.setBaseValue(1.3f);
		title.setPosition(0, Global.top - title.getScaledHalfHeight() - 10, 0);
		drawableObjectList.add(title);
		
		levels = new MenuSectionUI[5];
		int posX;
		if (Global.isOpenFeintOn) {
			// Shifting the sections 65 to the left leaves room for the leaderboard buttons fixed
			// at x 135.
			posX = -65;
		} else {
			posX = 0;
		}
		for (int i = 0; i < levels.length; i++) {
			levels[i] = new MenuSectionUI(0,
					i + 1);
			// Row i sits below the title with a 20 gap, plus 7 between rows; with title Y 200,
			// title half height 30 and row half height 25, row 0 is at 125 and row 1 at 68.
			levels[i].setPosition(posX, title.position.Y
					- title.getScaledHalfHeight()
					- levels[i].getScaledHalfHeight() - 20
					- ((levels[i].getScaledHalfHeight() * 2 + 7) * i));
			levels[i].setCallback(new ScreenActionCallback(this, i + 1));
			drawableObjectList.add(levels[i]);
		}
		
		if (Global.isOpenFeintOn) {
			submitScore = new ButtonCallback[5];
			for (int i=0; i<submitScore.length; i++) {
				submitScore[i] = new ButtonCallback();
				DrawableImage[] buttonImages = new DrawableImage[4];
				buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_submit_score_up"));
				buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_submit_score_down"));
				buttonImages[2] = buttonImages[1];
				submitScore[i].setButtonImageState(buttonImages);
				submitScore[i].imageScale.setBaseValue(scale);
				// Uses the height terms of levels[i], so each leaderboard button shares its row's
				// Y.
				submitScore[i].setPosition(135, title.position.Y
						- title.getScaledHalfHeight()
						- levels[i].getScaledHalfHeight() - 20
						- ((levels[i].getScaledHalfHeight() * 2 + 7) * i));
				submitScore[i].setCallback(new ScreenActionCallback(this, i+7));
				drawableObjectList.add(submitScore[i]);
			}
		}
		
		backButton = new ButtonCallback();
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage
				.getNewImage(ObjectRegistry.libraryPrimative
						.allocateTexture("page_flip"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage
				.getNewImage(ObjectRegistry.libraryPrimative
						.allocateTexture("page_flip_down"));
		buttonImages[2] = buttonImages[1];
		backButton.setButtonImageState(buttonImages);
		backButton.setCallback(new ScreenActionCallback(this, 6));
		backButton.isScreenSpace = true;
		backButton.imageScale.setBaseValue(scale);
		// In screen space, the button's centre is half its scaled width from x 0 and half its
		// scaled height above Global.screenSpaceBottom, both multiplied by gameScale.
		backButton.setPosition(backButton.getScaledHalfWidth() * gameScale,
				Global.screenSpaceBottom + (backButton.getScaledHalfHeight() * gameScale), 0);
		drawableObjectList.add(backButton);
	}

	public void reposition() {
		// title doubles as the allocated flag, so a call before allocate only logs an error.
		if (title != null) {
			float gameScale = ObjectRegistry.contextParameters.gameScale;
			title.setPosition(0, Global.top - title.getScaledHalfHeight() + 10, 0);
			
			int posX;
			if (Global.isOpenFeintOn) {
				posX = -65;
			} else {
				posX = 0;
			}
			
			for (int i = 0; i < levels.length; i++) {				
				levels[i].reposition();
				
				levels[i].setPosition(posX, title.position.Y
						- title.getScaledHalfHeight()
						- levels[i].getScaledHalfHeight()
						- ((levels[i].getScaledHalfHeight() * 2 + 7) * i));
			}			

			if (Global.isOpenFeintOn) {
				for (int i=0; i<submitScore.length; i++) {
					submitScore[i].setPosition(135, title.position.Y
							- title.getScaledHalfHeight()
							- levels[i].getScaledHalfHeight()
							- ((levels[i].getScaledHalfHeight() * 2 + 7) * i));
				}			
			}

			backButton.setPosition(backButton.getScaledHalfWidth() * gameScale,
					Global.screenSpaceBottom + (backButton.getScaledHalfHeight() * gameScale), 0);
		} else {
			DebugLog.e("MenuClassicScreen",
					"Screen elements not initialized yet!");
		}
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void update() {
		drawableObjectList.update();

		LinkedListNode next;
		for (LinkedListNode iterator = ObjectRegistry.inputSystem.inputEvents
				.getRoot(); iterator != null; iterator = next) {
			// Next is read before the node is handled, and events are only read here, not removed,
			// so each back-key event in the list triggers back().
			next = iterator.Next;
			if (iterator.object instanceof InputEventKey) {
				InputEventKey key = (InputEventKey) iterator.object;

				if (key.mKeyCode == KeyEvent.KEYCODE_BACK) {
					back();
				}
			}
		}
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}
	
	private void back() {
		Global.menuPlaceScreen.activate();
		deactivate();

		TossSound.pageFlip();
	}
}
