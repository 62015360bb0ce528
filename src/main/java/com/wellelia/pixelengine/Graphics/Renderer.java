package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;

import java.util.ArrayList;

/**
 * The GL side of the engine. Requests from other threads are recorded here and served by the GL
 * thread on its next frame. The renderer's own monitor guards the queue: the GL thread draws under
 * it, so whoever reads drawQueue should hold it too.
 */
public abstract class Renderer implements android.opengl.GLSurfaceView.Renderer {
	public volatile boolean TexturesReady;

	/** The queue handed over by the last swap, which the renderer draws every frame. */
	public ArrayList<RenderElement> drawQueue = new ArrayList<RenderElement>();

	boolean mLoadRequested, mDeleteRequested;
	final ArrayList<GenericCallback> mTextureCallbacks = new ArrayList<GenericCallback>();
	final ArrayList<GenericCallback> mCallbacks = new ArrayList<GenericCallback>();
	// Set when a frame drew the last queue handed over; cleared by the swap.
	boolean mFrameDone = true;
	private boolean mDrawQueueUnlocked;
	private volatile boolean mHasFocus = true;
	private GenericCallback mFocusChangeCallback;

	/** Loads every allocated texture not yet loaded on the next frame, then sets TexturesReady. */
	public synchronized void requestTextureLoadCallback() {
		mLoadRequested = true;
	}

	/** As above; the callback fires once those textures are loaded. */
	public synchronized void requestTextureLoadCallback(GenericCallback callback) {
		mTextureCallbacks.add(callback);
		mLoadRequested = true;
	}

	/** Fires the callback on the GL thread on the next frame. */
	public synchronized void requestCallback(GenericCallback callback) {
		mCallbacks.add(callback);
	}

	/** Deletes the deallocated textures on the next frame. */
	public synchronized void requestDeleteTextures() {
		mDeleteRequested = true;
	}

	/** From here on waitDrawingComplete waits for the frames. */
	public synchronized void unlockDrawQueue() {
		mDrawQueueUnlocked = true;
	}

	/**
	 * Waits until the last queue handed over has been drawn. Returns at once before the draw queue
	 * is unlocked and while paused; onPause releases a waiting thread.
	 */
	public synchronized void waitDrawingComplete() {
		while (!mFrameDone && mDrawQueueUnlocked && mHasFocus) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void setFocusChangeCallback(GenericCallback callback) {
		mFocusChangeCallback = callback;
	}

	public boolean hasFocus() {
		return mHasFocus;
	}

	/** Focus is lost here and regained on the next frame drawn. */
	public void onPause() {
		setFocus(false);
	}

	void setFocus(boolean focus) {
		synchronized (this) {
			if (mHasFocus == focus) {
				return;
			}
			mHasFocus = focus;
			notifyAll();
		}
		if (mFocusChangeCallback != null) {
			mFocusChangeCallback.doCallback();
		}
	}

	/** Takes the queue filled by the render system and gives back the one drawn until now. */
	synchronized ArrayList<RenderElement> swapQueue(ArrayList<RenderElement> filled) {
		ArrayList<RenderElement> drawn = drawQueue;
		drawQueue = filled;
		mFrameDone = false;
		return drawn;
	}

	/** Empties the list and gives its callbacks, or null when it held none. */
	synchronized ArrayList<GenericCallback> take(ArrayList<GenericCallback> callbacks) {
		if (callbacks.isEmpty()) {
			return null;
		}
		ArrayList<GenericCallback> taken = new ArrayList<GenericCallback>(callbacks);
		callbacks.clear();
		return taken;
	}

	static void fire(ArrayList<GenericCallback> callbacks) {
		if (callbacks != null) {
			for (GenericCallback callback : callbacks) {
				callback.doCallback();
			}
		}
	}
}
