package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Graphics.Renderer;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.TimeSystem;

/**
 * Runs one screen (the splash) before the engine thread exists: it idles until
 * startFromPreload, loads the screen's textures, allocates it, then updates and draws it each
 * frame until pause.
 */
public class LoadThread implements Runnable {
	public enum LoadState {
		Idle, Preload, Allocate, Ready
	}

	public volatile LoadState loadState = LoadState.Idle;
	public TimeSystem mTimeSystem = new TimeSystem();

	private volatile Screen mScreen;
	private final Object mLock = new Object();
	private volatile boolean mPaused = false;
	private final long mTargetSleepTime = 1000 / 60;

	public void setScreen(Screen screen) {
		mScreen = screen;
	}

	public void startFromPreload() {
		synchronized (mLock) {
			loadState = LoadState.Preload;
			mLock.notifyAll();
		}
	}

	public void pause() {
		synchronized (mLock) {
			mPaused = true;
		}
	}

	public void resume() {
		synchronized (mLock) {
			mPaused = false;
			mLock.notifyAll();
		}
	}

	@Override
	public void run() {
		try {
			synchronized (mLock) {
				while (loadState == LoadState.Idle) {
					mLock.wait();
				}
			}

			mScreen.preloadTextures();
			loadState = LoadState.Allocate;
			Renderer renderer = ObjectRegistry.gameRenderer;
			renderer.TexturesReady = false;
			renderer.requestTextureLoadCallback();
			renderer.unlockDrawQueue();
			while (!renderer.TexturesReady) {
				Thread.sleep(mTargetSleepTime);
			}
			mScreen.allocate();
			loadState = LoadState.Ready;

			while (true) {
				synchronized (mLock) {
					while (mPaused) {
						mLock.wait();
					}
				}

				mTimeSystem.update(false);
				mScreen.update();
				// The splash pauses this thread from its update when it hands over to the engine
				// thread; that frame is not drawn, so only one thread schedules and swaps.
				if (!mPaused) {
					mScreen.scheduleForDraw();
					ObjectRegistry.gameRenderer.waitDrawingComplete();
					ObjectRegistry.renderSystem.swap(ObjectRegistry.gameRenderer, ObjectRegistry.camera);
				}

				long finalDelta = mTimeSystem.getFinalDelta();
				if (finalDelta < mTargetSleepTime) {
					Thread.sleep(mTargetSleepTime - finalDelta);
				}
				mTimeSystem.resetTimer();
			}
		} catch (InterruptedException e) {
			// An interrupt ends the thread.
		}
	}
}
