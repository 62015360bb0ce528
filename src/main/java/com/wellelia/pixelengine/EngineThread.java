/*
 * Runs a loop at a fixed rate that steps through a loading state machine, then updates and draws
 * the game each pass. Preload calls preload and requests texture loading. Allocate waits until the
 * renderer reports textures ready, then calls allocate. initialize follows, and the loop settles
 * in ReadyWait. Only ReadyRunning updates input, camera, entities, screens and events and swaps
 * the render buffers. Subclasses supply the phase methods. Pause, resume and reset requests from
 * other threads set flags the loop reads on its next pass.
 */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Graphics.Renderer;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.TimeSystem;

public abstract class EngineThread implements Runnable {
	public enum EngineState {
		Preload, Allocate, Initialize, AllocateDone, ReadyWait, ReadyRunning, Replay
	}

	private Renderer mRenderer;
	private int targetUpdatesPerSecond = 60;
	private Object mPauseLock = new Object();
	/**
	 * Set by requestReset; the loop clears it and calls reset at the top of its next pass.
	 */
	private boolean mReplay;

	public TimeSystem mTimeSystem = new TimeSystem();
	/**
	 * Volatile so a stopEngineThread call from another thread ends the loop.
	 */
	private volatile boolean mFinished = false;
	private boolean mIsGamePaused = false;
	public boolean mIsTutorialPause = false;

	private long targetSleepTime;
	public EngineState mEngineState = EngineState.Preload;

	public void setRenderer(Renderer renderer) {
		mRenderer = renderer;
	}

	public EngineThread() {
		// Integer division gives a 16 ms budget per pass for 60 updates per second.
		targetSleepTime = 1000 / targetUpdatesPerSecond;
	}

	@Override
	public void run() {
		while (mFinished == false) {
			mTimeSystem.update(mIsGamePaused);

			if (mReplay) {
				mReplay = false;
				reset();
				mEngineState = EngineState.Initialize;
			}

			// Main case...
			if (mEngineState == EngineState.ReadyRunning) {
				ObjectRegistry.inputSystem.update();
				// While paused, input, the subclass update, screens and events still run, but the
				// camera and entities stand still.
				if (mIsGamePaused == false) {
					ObjectRegistry.camera.update();
					ObjectRegistry.entityManager.update();
				}

				update();
				ObjectRegistry.screenManager.update();
				ObjectRegistry.eventManager.update();

				ObjectRegistry.entityManager.scheduleForDraw();
				ObjectRegistry.screenManager.scheduleForDraw();

				// Waits for the renderer to finish drawing before the render system swaps its
				// queues.
				ObjectRegistry.gameRenderer.waitDrawingComplete();
				ObjectRegistry.renderSystem.swap(mRenderer, ObjectRegistry.camera);
			} else if (mEngineState == EngineState.Preload) {
				// Force game paused while preloading
				mIsGamePaused = true;

				preload();
				mEngineState = EngineState.Allocate;
				// Cleared before the request so Allocate waits for this load's callback rather
				// than an earlier one.
				mRenderer.TexturesReady = false;
				mRenderer.requestTextureLoadCallback();
				ObjectRegistry.gameRenderer.unlockDrawQueue();
			} else if (mEngineState == EngineState.Allocate) {
				if (mRenderer.TexturesReady) {
					allocate();
					mEngineState = EngineState.AllocateDone;
				}
			} else if (mEngineState == EngineState.AllocateDone) {
				mEngineState = EngineState.Initialize;
			} else if (mEngineState == EngineState.Initialize) {
				initialize();

				mEngineState = EngineState.ReadyWait;
				ObjectRegistry.inputSystem.resetPointers();
			} else if (mEngineState == EngineState.Replay) {
				reset();
				mEngineState = EngineState.Initialize;
			}

			long finalDelta = mTimeSystem.getFinalDelta();

			// A pass that takes 16 ms or more skips the sleep; 10 ms of work sleeps 6 ms.
			if (finalDelta < targetSleepTime) {
				try {
					Thread.sleep(targetSleepTime - finalDelta);
				} catch (InterruptedException ie) {
					// do nothing
				}
			}

			mTimeSystem.resetTimer();
		}
	}

	public void requestReset() {
		mReplay = true;
		// The state moves to Initialize at once, and the next pass calls reset and then
		// initialize, ending in ReadyWait.
		mEngineState = EngineState.Initialize;
	}

	public void stopEngineThread() {
		synchronized (mPauseLock) {
			// Set gamePaused without calling pause game as we are stopping the thread anyway.
			mIsGamePaused = false;
			mFinished = true;
			mPauseLock.notifyAll();
			stop();
		}
	}

	public void pauseGame() {
		synchronized (mPauseLock) {
			mIsGamePaused = true;
			mPauseLock.notifyAll();
		}
	}

	public void pauseFromFocusChange() {
		// Only a running game is moved to ReadyWait; every other state is left alone.
		if (mEngineState == EngineState.ReadyRunning) {
			DebugLog.e("EngineThread", "Game Paused");
			mEngineState = EngineState.ReadyWait;
		}
	}

	public void resumeGame() {
		synchronized (mPauseLock) {
			mIsGamePaused = false;
			mPauseLock.notifyAll();
			if (ObjectRegistry.inputSystem != null) {
				ObjectRegistry.inputSystem.resetPointers();
			}
		}
	}

	public void resumeFromFocusChange() {
		DebugLog.e("EngineThread", "resumeFromFocusChange");
		// Textures are flagged for reload and TexturesReady is cleared, but the state goes
		// straight to ReadyRunning without passing through Allocate.
		ObjectRegistry.libraryPrimative.flagAllForReload();
		mRenderer.TexturesReady = false;
		mRenderer.requestTextureLoadCallback();
		mEngineState = EngineState.ReadyRunning;
	}

	public boolean isPaused() {
		return mIsGamePaused;
	}

	public abstract void preload();

	public abstract void allocate();

	public abstract void initialize();

	public abstract void update();

	public abstract void stop();

	public abstract void showPauseScreenAndPause();

	public abstract void reset();
}
