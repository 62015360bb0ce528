/*
 * Builds the engine's shared registry objects in two stages and controls the engine and loader
 * threads. bootstrap1 takes display metrics, creates the camera, context parameters, render,
 * input, library and timing objects and a 2x2 Grid, then starts the load thread. bootstrap2 runs
 * the subclass's onBootstrap, creates the physics, screen, event, time and sound systems, attaches
 * the renderer to the given EngineThread, validates the registry and asks the renderer to call
 * start. start spawns the engine thread only once and afterwards just resumes it.
 * toggleEngineThread and toggleLoadThread switch which thread's TimeSystem is registered and
 * whether the engine thread runs or waits.
 */
package com.wellelia.pixelengine;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Entity.CameraEntity;
import com.wellelia.pixelengine.Events.EventManager;
import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.Graphics.GameRenderSystem2;
import com.wellelia.pixelengine.Graphics.GameRenderer2;
import com.wellelia.pixelengine.Graphics.Grid;
import com.wellelia.pixelengine.Graphics.LibraryDrawableAnimation;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryPrimativeTexture;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.Physics.PhysicsSystem;
import com.wellelia.pixelengine.Screens.ScreenManager;
import com.wellelia.pixelengine.Sound.LibrarySound;
import com.wellelia.pixelengine.Sound.SoundSystemMediaPlayer;
import com.wellelia.pixelengine.Sound.SoundSystemSoundPool;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.FramesPerSecond;
import com.wellelia.pixelengine.Utility.TimeSystem;
import com.wellelia.pixelengine.VibrationSystem.VibrationSystem;

public abstract class Engine {
	private Thread mEngine;
	private EngineThread mEngineThread;
	private Thread mLoad;
	/**
	 * Set once the engine thread has been spawned; start uses it to decide between spawning and
	 * resuming.
	 */
	private boolean mRunning = false;

	public Object lock = new Object();

	/**
	 * Derives every view and game-space measure from the pixel size; gameScale is the smaller axis
	 * scale, so the whole game area fits in the view. A 1920x1080 view with an 800x480 game area
	 * gives scales 2.4 and 2.25, gameScale 2.25, and a view 853x480 game units wide.
	 */
	public static void setViewSize(int width, int height) {
		ObjectRegistry.contextParameters.viewWidth = width;
		ObjectRegistry.contextParameters.viewHeight = height;

		ObjectRegistry.contextParameters.halfViewWidth = (float) width / 2;
		ObjectRegistry.contextParameters.halfViewHeight = (float) height / 2;

		// The default display sizes are swapped when isLandscape is set, so gameWidth takes
		// DefaultDisplayHeight in landscape.
		ObjectRegistry.contextParameters.gameWidth = PixelEngineSettings.isLandscape ? PixelEngineSettings.DefaultDisplayHeight : PixelEngineSettings.DefaultDisplayWidth;
		ObjectRegistry.contextParameters.gameHeight = PixelEngineSettings.isLandscape ? PixelEngineSettings.DefaultDisplayWidth : PixelEngineSettings.DefaultDisplayHeight;

		ObjectRegistry.contextParameters.viewRatio = (float) ObjectRegistry.contextParameters.viewWidth / (float) ObjectRegistry.contextParameters.viewHeight;

		ObjectRegistry.contextParameters.viewScaleX = (float) ObjectRegistry.contextParameters.viewWidth / ObjectRegistry.contextParameters.gameWidth;
		ObjectRegistry.contextParameters.viewScaleY = (float) ObjectRegistry.contextParameters.viewHeight / ObjectRegistry.contextParameters.gameHeight;
		ObjectRegistry.contextParameters.gameScale = ObjectRegistry.contextParameters.viewScaleX < ObjectRegistry.contextParameters.viewScaleY ? ObjectRegistry.contextParameters.viewScaleX
				: ObjectRegistry.contextParameters.viewScaleY;

		ObjectRegistry.contextParameters.viewWidthInGame = (int) (ObjectRegistry.contextParameters.viewWidth / ObjectRegistry.contextParameters.gameScale);
		ObjectRegistry.contextParameters.viewHeightInGame = (int) (ObjectRegistry.contextParameters.viewHeight / ObjectRegistry.contextParameters.gameScale);

		ObjectRegistry.contextParameters.halfViewWidthInGame = (float) ObjectRegistry.contextParameters.viewWidthInGame / 2;
		ObjectRegistry.contextParameters.halfViewHeightInGame = (float) ObjectRegistry.contextParameters.viewHeightInGame / 2;

		// Needs ObjectRegistry.camera, so this method can only run after bootstrap1 has created
		// the camera.
		ObjectRegistry.camera.GameScale = ObjectRegistry.contextParameters.gameScale;
		ObjectRegistry.camera.setViewSize(ObjectRegistry.contextParameters.viewWidth, ObjectRegistry.contextParameters.viewHeight);
	}

	public Engine(Context context) {
		// Context and resources are registered here, so they exist before either bootstrap stage.
		ObjectRegistry.context = context;
		ObjectRegistry.resources = context.getResources();
	}

	public void bootstrap1(DisplayMetrics dm) {
		ObjectRegistry.camera = new CameraEntity();
		ObjectRegistry.contextParameters = new ContextParameters();
		ObjectRegistry.contextParameters.density = dm.density;
		// densityScale is 2 on any screen with density above 1 and 1 otherwise; DrawableObject
		// divides sizes by it when isDensityScale is set.
		ObjectRegistry.contextParameters.densityScale = ObjectRegistry.contextParameters.density > 1 ? 2 : 1;
		setViewSize(dm.widthPixels, dm.heightPixels);
		ObjectRegistry.renderSystem = new GameRenderSystem2();
		ObjectRegistry.libraryPrimative = new LibraryPrimativeTexture();
		ObjectRegistry.libraryAnimation = new LibraryDrawableAnimation();
		ObjectRegistry.libraryDrawableImage = new LibraryDrawableImage();
		ObjectRegistry.inputSystem = new InputSystem();

		ObjectRegistry.framesPerSecond = new FramesPerSecond();
		ObjectRegistry.updatesPerSecond = new FramesPerSecond();
		ObjectRegistry.vibrationSystem = new VibrationSystem(ObjectRegistry.context);
		ObjectRegistry.gameRenderer = new GameRenderer2(ObjectRegistry.context, false);
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.engine = this;
		
		// gameActivity must already be set here or this line throws a NullPointerException;
		// checkValues only checks it later, in bootstrap2.
		ObjectRegistry.gameActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Fills the 2x2 Grid with the corners of a square SPRITE_SIZE on a side centred on the
		// origin, so SPRITE_SIZE 16 puts the corners at plus or minus 8.
		float pixelSize = PixelEngineSettings.SPRITE_SIZE / 2f;
		ObjectRegistry.grid = new Grid(2, 2, false);
		ObjectRegistry.grid.set(0, 0, -pixelSize, -pixelSize, 0, 0, 1, null);
		ObjectRegistry.grid.set(1, 0, pixelSize, -pixelSize, 0, 1, 1, null);
		ObjectRegistry.grid.set(0, 1, -pixelSize, pixelSize, 0, 0, 0, null);
		ObjectRegistry.grid.set(1, 1, pixelSize, pixelSize, 0, 1, 0, null);

		// The load thread starts only after every registry object above exists.
		ObjectRegistry.loadthread = new LoadThread();
		mLoad = new Thread(ObjectRegistry.loadthread);
		mLoad.setName("LoadThread");
		mLoad.start();
		DebugLog.e("Engine", "Bootstrap1 done!");
	}

	public void bootstrap2(EngineThread engineThread) {
		onBootstrap();

		// Device models matching any of three patterns, ignoring case, get the MediaPlayer sound
		// system; every other model gets SoundPool.
		boolean useMediaPlayerSystem = false;
		if (  Build.MODEL.matches("(?i).*I9100.*") ||  Build.MODEL.matches("(?i).*I9000.*") ||  Build.MODEL.matches("(?i).*T959.*")  ) {
			useMediaPlayerSystem = true;
		}

		ObjectRegistry.physicsSystem = new PhysicsSystem();
		ObjectRegistry.screenManager = new ScreenManager();
		ObjectRegistry.eventManager = new EventManager();

		ObjectRegistry.timeSystem = new TimeSystem();

		ObjectRegistry.soundLibrary = new LibrarySound();

		ObjectRegistry.engineThread = engineThread;

		if (useMediaPlayerSystem == true) {
			ObjectRegistry.soundSystem = new SoundSystemMediaPlayer(ObjectRegistry.context);
		} else {
			ObjectRegistry.soundSystem = new SoundSystemSoundPool(ObjectRegistry.context);
		}

		WindowManager windowMgr = (WindowManager) ObjectRegistry.context.getSystemService(Context.WINDOW_SERVICE);
		int rotationIndex = windowMgr.getDefaultDisplay().getOrientation();
		ObjectRegistry.inputSystem.setScreenRotation(rotationIndex);

		mEngineThread = engineThread;
		mEngineThread.setRenderer(ObjectRegistry.gameRenderer);
		
		// Runs after the objects above are created and throws if a required entry the game must
		// set, such as entityManager or gameDatabase, is still missing.
		ObjectRegistry.checkValues();
		
		// start is deferred to the renderer's callback, so the engine thread only begins when the
		// renderer invokes it.
		ObjectRegistry.gameRenderer.requestCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				Engine.this.start();
			}
		});
		DebugLog.e("Engine", "Bootstrap2 done!");
	}

	/**
	 * The first call spawns the thread and sets mRunning; later calls only resume the existing
	 * EngineThread.
	 */
	public void start() {
		if (mRunning == false) {
			DebugLog.e("PixelEngine", "Start!");
			Runtime.getRuntime().gc();

			mEngine = new Thread(mEngineThread);
			mEngine.setName("EngineThread");
			mEngine.start();
			mRunning = true;
		} else {
			mEngineThread.resumeGame();
		}
	}

	public void stopEngine() {
		if (mEngineThread != null) {
			mEngineThread.stopEngineThread();
		}
	}

	public boolean isPaused() {
		// Reports not paused until bootstrap2 has set the engine thread.
		return mEngineThread != null ? mEngineThread.isPaused() : false;
	}

	public void pauseFromFocusChanged() {
		if (mEngineThread != null) {
			mEngineThread.pauseFromFocusChange();
		}
	}

	public void resumeFromFocusChange() {
		if (mEngineThread != null) {
			mEngineThread.resumeFromFocusChange();
		}
	}

	public void resumeFromPausedGame() {
		if (mEngineThread != null) {
			mEngineThread.resumeGame();
		}
	}

	public boolean isRunning() {
		return mRunning;
	}

	/**
	 * These two require bootstrap2 to have set mEngineThread.
	 */
	public void requestReset() {
		mEngineThread.requestReset();
	}

	public void reset() {
		mEngineThread.reset();
	}

	/**
	 * Hands control to the engine thread by pausing the loader, marking the engine ReadyRunning,
	 * registering its TimeSystem and clearing its game pause.
	 */
	public void toggleEngineThread() {
		ObjectRegistry.loadthread.pause();
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.ReadyRunning;

		ObjectRegistry.timeSystem = ObjectRegistry.engineThread.mTimeSystem;

		ObjectRegistry.engineThread.resumeGame();
	}

	/**
	 * Reverses toggleEngineThread: the loader resumes, its TimeSystem is registered and the engine
	 * thread waits paused in ReadyWait.
	 */
	public void toggleLoadThread() {
		ObjectRegistry.loadthread.resume();
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.ReadyWait;

		ObjectRegistry.timeSystem = ObjectRegistry.loadthread.mTimeSystem;

		ObjectRegistry.engineThread.pauseGame();
	}

	/**
	 * Called first in bootstrap2, before the physics, screen, event, time and sound systems exist.
	 */
	public abstract void onBootstrap();
}
