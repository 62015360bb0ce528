/*
 * Menu backdrop layer with an optional remove-ads button. activate and deactivate add or remove
 * the screen from the UI layer only when that changes its state. allocate builds the full-width
 * paper background and the button. The button is drawn and its press acted on only after
 * reposition has set isAdShowing and while Global.isAdOn is true. A press sends action 1 back
 * through doScreenAction, which opens the app's store listing and plays a page flip sound.
 */
package com.wellelia.rapidtoss.Screen;

import android.content.Intent;
import android.net.Uri;

import com.wellelia.pixelengine.Entity.EnvironmentObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.rapidtoss.Callbacks.ScreenActionCallback;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Sound.TossSound;

public class MenuBackgroundScreen extends Screen {
	private EnvironmentObject background;
	private ButtonCallback buy;
	private Boolean isAdShowing = false;
	
	@Override
	public void activate() {
		// The isActive check keeps the screen from being added to the UI layer twice; deactivate
		// guards its removal the same way.
		if (!isActive()) {
			ObjectRegistry.screenManager.addToUILayer(this);
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}
	
	@Override
	public void doScreenAction(int what) {
		// MARKET
		if(Global.isAdOn && isAdShowing && what == 1) {
			Uri uri = Uri.parse("market://details?id=com.wellelia.rapidtoss");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			ObjectRegistry.context.startActivity(i);
		}
		
		TossSound.pageFlip();
	}

	@Override
	public void update() {
		// The button is updated whenever ads are on, even before reposition makes it visible.
		if (Global.isAdOn) buy.update();
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
		if (Global.isAdOn && isAdShowing) buy.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("paperbg");
		ObjectRegistry.libraryPrimative.allocateTexture("remove_ad");
		ObjectRegistry.libraryPrimative.allocateTexture("remove_ad_down");
	}

	@Override
	public void allocate() {
		drawableObjectList.recycle();
		
		background = ObjectRegistry.superPool.get(EnvironmentObject.class);
		background.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("paperbg"));
		background.position.setVector(0f, 0f, 0f);
		background.imageScale.setBaseValue((float)ObjectRegistry.contextParameters.viewWidthInGame / background.getWidth());
		drawableObjectList.add(background);
		
		// REMOVE ADS BUTTON
		buy = new ButtonCallback();
		// Slot 0 holds the normal image, slots 1 and 2 share the pressed image, and slot 3 is left
		// null.
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("remove_ad"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("remove_ad_down"));
		buttonImages[2] = buttonImages[1];
		buy.setButtonImageState(buttonImages);
		buy.setCallback(new ScreenActionCallback(this, 1));
		// Puts the button's right edge 15 units inside halfViewWidthInGame and its top edge at
		// Global.top.
		buy.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - buy.getHalfWidth() - 15f, Global.top - buy.getScaledHalfHeight(), 0);
	}
	
	public void reposition(){
		// If allocate has not run, the button is built the same way here so that repositioning can
		// still proceed; the line below then gives it its position.
		if(buy == null) {
			DebugLog.e("MenuBackgroundScreen", "Screen elements are null!");
			buy = new ButtonCallback();
			DrawableImage[] buttonImages = new DrawableImage[4];
			buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("remove_ad"));
			buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("remove_ad_down"));
			buttonImages[2] = buttonImages[1];
			buy.setButtonImageState(buttonImages);
			buy.setCallback(new ScreenActionCallback(this, 1));
		}
		buy.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - buy.getHalfWidth() - 15f, Global.top - buy.getScaledHalfHeight(), 0);
		// This is the only place isAdShowing becomes true, so the button stays hidden and its
		// press ignored until reposition runs.
		isAdShowing = true;
	}

	@Override
	public void deallocate() {

	}

	@Override
	public void reset() {

	}
}
