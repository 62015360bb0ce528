/*
 * Shows the main menu: a title, optional seasonal and rating images, buttons for classic play,
 * rapid play and an optional promotion page, and a sound toggle. preloadTextures loads a long list
 * of named textures up front, allocate builds and places the objects, and reposition moves most of
 * them again. Buttons send action numbers through ScreenActionCallback, and doScreenAction handles
 * them by setting LevelSettings.mode, switching to Global.menuPlaceScreen, opening the promotion
 * activity or changing the sound flag. The sound buttons and the promotion badge stay out of the
 * draw list and are updated or drawn by hand according to global flags, and the back key ends the
 * whole process.
 */
package com.wellelia.rapidtoss.Screen;

import android.content.Intent;
import android.view.KeyEvent;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.Promotion.PromotionActivity;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.rapidtoss.Callbacks.ScreenActionCallback;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.R;
import com.wellelia.rapidtoss.Sound.TossSound;

public class MenuScreen extends Screen {
	private ButtonCallback rapidButton;
	private ButtonCallback promotionButton;
	private ButtonCallback classicButton;
	/**
	 * Two buttons placed at the same spot; neither is in drawableObjectList, and only the one
	 * matching Global.isSoundOn is updated and drawn each frame.
	 */
	private ButtonCallback soundButtonOn;
	private ButtonCallback soundButtonOff;
	private UIObject title;
	/**
	 * Created only when Global.isSeasonal is set.
	 */
	private UIObject holly;
	/**
	 * Created only on the tstore platform.
	 */
	private UIObject grb;
	/**
	 * Badge beside the promotion button; built only when Global.showPromo is set and never added
	 * to the draw list, so scheduleForDraw draws it itself.
	 */
	private UIObject newPromo;

	/**
	 * Adds itself to the UI layer only once; unlike the rapid menu it refreshes nothing on each
	 * activation.
	 */
	public void activate() {
		if (!this.isActive()) {
			ObjectRegistry.screenManager.addToUILayer(this);
		}
	}

	public void deactivate() {
		if (this.isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	/**
	 * Each action has its own if, so a given number matches one branch. Actions 0 and 1 choose the
	 * mode before showing the place menu, while 2 shows it with the mode unchanged.
	 */
	public void doScreenAction(int action) {
		if (this.isActive()) {
			if (action == 0) {
				LevelSettings.mode = 0;
				Global.menuPlaceScreen.activate();
				this.deactivate();
			}
			if (action == 1) {
				LevelSettings.mode = 1;
				Global.menuPlaceScreen.activate();
				this.deactivate();
			}
			if (action == 2) {
				Global.menuPlaceScreen.activate();
				this.deactivate();
			}
			if (action == 3) {
				// Starts the promotion activity from the engine context and clears the new-promo
				// flag so the badge stops being drawn.
				Intent i = new Intent(ObjectRegistry.context, PromotionActivity.class);
				Global.isNewPromo = false;
				ObjectRegistry.context.startActivity(i);
			}
			if (action == 5) {
				Global.isSoundOn = true;
				ObjectRegistry.soundSystem.setSound(true);
			}
			// The else pairs only with this test, so the page-flip sound plays for every action
			// except 6: turning sound off is silent, while turning it on (action 5) and every
			// other action play it after their own branch runs.
			if (action == 6) {
				Global.isSoundOn = false;
				ObjectRegistry.soundSystem.setSound(false);
			} else {
				TossSound.pageFlip();
			}
		}
	}

	/**
	 * Updates the draw list, then only the sound button that matches the current flag.
	 */
	public void update() {
		drawableObjectList.update();
		if (Global.isSoundOn) {
			soundButtonOn.update();
		} else {
			soundButtonOff.update();
		}

		// On the back key it removes that event, stops the engine, lets analytics finish when
		// present, and then kills the app's own process, so the loop does not go on in practice.
		LinkedListNode walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		while (walker != null) {
			// Set the current node and increment the walker for the next node
			LinkedListNode toRemove = walker;
			walker = walker.Next;
			if (toRemove.object instanceof InputEventKey) {
				InputEventKey key = (InputEventKey) toRemove.object;
				if (key.mKeyCode == KeyEvent.KEYCODE_BACK) {
					ObjectRegistry.inputSystem.inputEvents.remove(toRemove);
					ObjectRegistry.engine.stopEngine();
					if (ObjectRegistry.analytics != null) {
						ObjectRegistry.analytics.onFinish();
					}
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	}

	/**
	 * The badge is drawn only while a new promotion exists and promotions are shown; since
	 * newPromo is built only when showPromo is set, the second test also keeps a null badge from
	 * being drawn.
	 */
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
		if (Global.isSoundOn) {
			soundButtonOn.scheduleForDraw();
		} else {
			soundButtonOff.scheduleForDraw();
		}
		if (Global.isNewPromo && Global.showPromo) {
			newPromo.scheduleForDraw();
		}
	}

	/**
	 * Allocates textures by name ahead of time. rapid_toss gets the d512x256 array resource and
	 * allages the d128x128 one; allages loads only on tstore, matching the grb image that allocate
	 * creates there.
	 */
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("button_classic_down");
		ObjectRegistry.libraryPrimative.allocateTexture("button_classic_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_rapid_down");
		ObjectRegistry.libraryPrimative.allocateTexture("button_rapid_up");
		ObjectRegistry.libraryPrimative.allocateTexture("line1");
		ObjectRegistry.libraryPrimative.allocateTexture("line2");
		ObjectRegistry.libraryPrimative.allocateTexture("label_level");
		ObjectRegistry.libraryPrimative.allocateTexture("label_score");
		ObjectRegistry.libraryPrimative.allocateTexture("clear");
		ObjectRegistry.libraryPrimative.allocateTexture("page_flip");
		ObjectRegistry.libraryPrimative.allocateTexture("page_flip_down");
		ObjectRegistry.libraryPrimative.allocateTexture("label_accuracy");
		ObjectRegistry.libraryPrimative.allocateTexture("label_best");
		ObjectRegistry.libraryPrimative.allocateTexture("button_menu_down");
		ObjectRegistry.libraryPrimative.allocateTexture("button_menu_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_restart_down");
		ObjectRegistry.libraryPrimative.allocateTexture("button_restart_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_more_down");
		ObjectRegistry.libraryPrimative.allocateTexture("button_more_up");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_office1");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_office2");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_office3");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_office4");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_office5");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage2");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage3");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage41");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage42");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage43");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage44");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage45");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage51");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage52");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage53");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage54");
		ObjectRegistry.libraryPrimative.allocateTexture("icon_stage55");
		ObjectRegistry.libraryPrimative.allocateTexture("label_office");
		ObjectRegistry.libraryPrimative.allocateTexture("label_moon");
		ObjectRegistry.libraryPrimative.allocateTexture("label_gravity");
		ObjectRegistry.libraryPrimative.allocateTexture("label_winter");
		ObjectRegistry.libraryPrimative.allocateTexture("label_autumn");
		ObjectRegistry.libraryPrimative.allocateTexture("sound_on");
		ObjectRegistry.libraryPrimative.allocateTexture("sound_off");
		ObjectRegistry.libraryPrimative.allocateTexture("section_button_up");
		ObjectRegistry.libraryPrimative.allocateTexture("section_button_down");
		ObjectRegistry.libraryPrimative.allocateTexture("button_submit_score_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_submit_score_down");
		ObjectRegistry.libraryPrimative.allocateTexture("more_coming");
		ObjectRegistry.libraryPrimative.allocateTexture("new_promo");

		ObjectRegistry.libraryPrimative.allocateTexture("rapid_toss", R.array.d512x256);

		if (PixelEngineSettings.Platform.equals(PixelEngineSettings.PlatformType.tstore)) {
			ObjectRegistry.libraryPrimative.allocateTexture("allages", R.array.d128x128);
		}
	}

	public void allocate() {
		drawableObjectList.recycle();

		DrawableImage image;

		title = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("rapid_toss"));
		title.setImage(image);
		title.imageScale.setBaseValue(0.8f);
		// The title's top edge sits 50 units below Global.top at 0.8 scale; reposition uses 20
		// instead.
		title.setPosition(0, Global.top - title.getScaledHalfHeight() - 50, 0);
		drawableObjectList.add(title);

		if (Global.isSeasonal) {
			holly = new UIObject();
			image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("holly"));
			holly.setImage(image);
			// The right edge meets half the game width, and the top edge sits 20 units above the
			// title's bottom, so the holly overlaps the title by 20.
			holly.setPosition(ObjectRegistry.contextParameters.gameWidth / 2 - holly.getScaledHalfWidth(), title.position.Y - title.getScaledHalfHeight() - holly.getScaledHalfHeight() + 20, 0);
			drawableObjectList.add(holly);
		}

		if (PixelEngineSettings.Platform.equals(PixelEngineSettings.PlatformType.tstore)) {
			grb = new UIObject();
			image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("allages"));
			grb.setImage(image);
			grb.imageScale.setBaseValue(1.0f);
			// Puts the rating image in the bottom-right corner of the view, its bottom edge 10
			// units above the view's bottom.
			grb.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - grb.getScaledHalfWidth(), -ObjectRegistry.contextParameters.halfViewHeightInGame + grb.getScaledHalfHeight() + 10);
			drawableObjectList.add(grb);
		}

		classicButton = new ButtonCallback();
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_classic_up"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_classic_down"));
		// Slot 2 reuses the pressed image and slot 3 stays null, as on every button in this
		// screen.
		buttonImages[2] = buttonImages[1];
		classicButton.setButtonImageState(buttonImages);
		classicButton.setCallback(new ScreenActionCallback(this, 0));
		classicButton.imageScale.setBaseValue(0.8f);
		// Buttons stack downward, the first 40 units below the title and each next one 2 below the
		// one above. With the title centre at 200, a title half-height of 60 and button
		// half-heights of 30, classic lands at 70 and rapid at 8.
		classicButton.setPosition(0.0f, title.position.Y - title.getScaledHalfHeight() - classicButton.getScaledHalfHeight() - 40.0f, 0.0f);
		drawableObjectList.add(classicButton);

		rapidButton = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_rapid_up"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_rapid_down"));
		buttonImages[2] = buttonImages[1];
		rapidButton.setButtonImageState(buttonImages);
		rapidButton.setCallback(new ScreenActionCallback(this, 1));
		rapidButton.imageScale.setBaseValue(0.8f);
		rapidButton.setPosition(0.0f, classicButton.position.Y - classicButton.getScaledHalfHeight() - rapidButton.getScaledHalfHeight() - 2, 0.0f);
		drawableObjectList.add(rapidButton);

		if (Global.showPromo) {
			promotionButton = new ButtonCallback();
			buttonImages = new DrawableImage[4];
			buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_more_up"));
			buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_more_down"));
			buttonImages[2] = buttonImages[1];
			promotionButton.setButtonImageState(buttonImages);
			promotionButton.setCallback(new ScreenActionCallback(this, 3));
			promotionButton.imageScale.setBaseValue(0.8f);
			promotionButton.setPosition(0.0f, rapidButton.position.Y - rapidButton.getScaledHalfHeight() - promotionButton.getScaledHalfHeight() - 2, 0.0f);
			drawableObjectList.add(promotionButton);

			newPromo = new UIObject();
			image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("new_promo"));
			newPromo.setImage(image);
			newPromo.isScreenSpace = false;
			newPromo.imageScale.setBaseValue(0.8f);
			// Placed edge to edge on the right of the promotion button at the same height, in game
			// coordinates since isScreenSpace is false.
			newPromo.setPosition(promotionButton.position.X + promotionButton.getScaledHalfWidth() + newPromo.getScaledHalfWidth(), promotionButton.position.Y, 0.0f);
		}

		soundButtonOn = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_on"));
		// This button shows sound_on and sends action 6, which turns sound off; soundButtonOff
		// below mirrors it with action 5.
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_off"));
		buttonImages[2] = buttonImages[1];
		soundButtonOn.setButtonImageState(buttonImages);
		soundButtonOn.imageScale.setBaseValue(0.8f);
		soundButtonOn.setCallback(new ScreenActionCallback(this, 6));
		// Bottom-left: 20 units in from the view's left edge and 20 above Global.bottom.
		soundButtonOn.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButtonOn.getScaledHalfWidth() + 20, Global.bottom + soundButtonOn.getScaledHalfHeight() + 20, 0.0f);

		soundButtonOff = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_off"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_on"));
		buttonImages[2] = buttonImages[1];
		soundButtonOff.setButtonImageState(buttonImages);
		soundButtonOff.imageScale.setBaseValue(0.8f);
		soundButtonOff.setCallback(new ScreenActionCallback(this, 5));
		soundButtonOff.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButtonOff.getScaledHalfWidth() + 20, Global.bottom + soundButtonOff.getScaledHalfHeight() + 20, 0.0f);
	}

	/**
	 * Logs and returns if allocate has not built title yet. Uses smaller gaps than allocate (20
	 * below the top and 20 above the classic button) and moves only the title, holly, menu buttons
	 * and badge; grb and the sound buttons are not moved here.
	 */
	public void reposition() {
		if (title == null) {
			DebugLog.e("MenuScreen", "Screen elements not initialized yet!");
			return;
		}

		title.setPosition(0, Global.top - title.getScaledHalfHeight() - 20, 0);
		if (Global.isSeasonal) {
			// Relies on holly existing whenever Global.isSeasonal is set, as allocate ensures.
			holly.setPosition(ObjectRegistry.contextParameters.gameWidth / 2 - holly.getScaledHalfWidth(), title.position.Y - title.getScaledHalfHeight() - holly.getScaledHalfHeight() + 20, 0);
		}
		classicButton.setPosition(0.0f, title.position.Y - title.getScaledHalfHeight() - classicButton.getScaledHalfHeight() - 20.0f, 0.0f);
		rapidButton.setPosition(0.0f, classicButton.position.Y - classicButton.getScaledHalfHeight() - rapidButton.getScaledHalfHeight() - 2, 0.0f);
		// Relies on promotionButton and newPromo existing whenever Global.showPromo is set, as
		// allocate ensures.
		if (Global.showPromo) {
			promotionButton.setPosition(0.0f, rapidButton.position.Y - rapidButton.getScaledHalfHeight() - promotionButton.getScaledHalfHeight() - 2, 0.0f);
			newPromo.setPosition(promotionButton.position.X + promotionButton.getScaledHalfWidth() + newPromo.getScaledHalfWidth(), promotionButton.position.Y, 0.0f);
		}

	}

	public void deallocate() {

	}

	public void reset() {

	}

}
