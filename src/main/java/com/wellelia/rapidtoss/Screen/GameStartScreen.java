/*
 * Splash screen shown while the engine loads: it draws a white full-view backdrop with a centered
 * logo and waits for the load thread to report Ready, then starts the second bootstrap stage once.
 * After that its two timers run. On the tstore platform the shorter timer swaps in a second logo
 * over a white layer, and the longer one hands control on by toggling the engine thread once that
 * thread is waiting in ReadyWait. The tstore-only textures and objects are created under the same
 * platform test that update uses.
 */
package com.wellelia.rapidtoss.Screen;

import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.LoadThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.Timer;

public class GameStartScreen extends Screen {
	/**
	 * isFirst stays true until bootstrap2 has been called and also holds the timers back;
	 * switchedLogo makes the logo swap happen only once.
	 */
	private boolean isFirst = true;
	private boolean switchedLogo = false;
	private Timer timer = new Timer(3000);
	private Timer logoTimer = new Timer(1500);
	private UIObject logo;
	private UIObject theAppsLogo;
	private UIObject white;

	public GameStartScreen() {

	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void doScreenAction(int what) {
	}

	@Override
	public void update() {
		// Nothing advances until loading is Ready; bootstrap2 is then called exactly once, and the
		// timers only start counting on later frames.
		if (isFirst && ObjectRegistry.loadthread.loadState == LoadThread.LoadState.Ready) {
			isFirst = false;
			ObjectRegistry.engine.bootstrap2(ObjectRegistry.engineThread);
		} else if (!isFirst) {
			timer.update();
			logoTimer.update();

			// When logoTimer runs out, the first logo is replaced by the white layer and then the
			// second logo, which are added in that order.
			if(PixelEngineSettings.Platform.equals(PixelEngineSettings.PlatformType.tstore) && (logoTimer.isTimeUp() && !this.switchedLogo)){
				this.drawableObjectList.remove(logo);
				this.drawableObjectList.add(white);
				this.drawableObjectList.add(theAppsLogo);
				
				switchedLogo = true;
			}
			
			// If the engine is not yet in ReadyWait when the timer runs out, the check repeats
			// every frame until it is.
			if (timer.isTimeUp() && ObjectRegistry.engineThread.mEngineState == EngineThread.EngineState.ReadyWait) {
				ObjectRegistry.engine.toggleEngineThread();
				timer.reset();
			}

		}
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("wellelia_logo");
		
		if(PixelEngineSettings.Platform.equals(PixelEngineSettings.PlatformType.tstore)){
			ObjectRegistry.libraryPrimative.allocateTexture("theapps_logo");
			ObjectRegistry.libraryPrimative.allocateTexture("white");
		}
	}

	@Override
	public void allocate() {
		drawableObjectList.recycle();
		UIObject bg = new UIObject();

		// The backdrop is a textureless quad tinted white and scaled separately on each axis to
		// the in-game view size, so it fills the view at any aspect ratio.
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null));
		bg.setImage(image);
		bg.color.setColor(1, 1, 1, 1);
		bg.imageScale.setBaseValueX((float) ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		bg.imageScale.setBaseValueY((float) ObjectRegistry.contextParameters.viewHeightInGame / image.getHeight());
		drawableObjectList.add(bg);

		logo = new UIObject();
		logo.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("wellelia_logo"));
		logo.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
		logo.isScreenSpace = true;
		logo.imageScale.setBaseValue(1.0f);
		
		drawableObjectList.add(logo);
		
		if(PixelEngineSettings.Platform.equals(PixelEngineSettings.PlatformType.tstore)){
			theAppsLogo = new UIObject();
			theAppsLogo.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("theapps_logo"));
			theAppsLogo.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
			theAppsLogo.isScreenSpace = true;
			theAppsLogo.imageScale.setBaseValue(1.0f);
			
			white = new UIObject();
			white.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("white"));
			white.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
			white.isScreenSpace = true;
			white.imageScale.setBaseValue(1000.0f);
		}
		
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void reset() {
	}

}
