package com.wellelia.rapidtoss;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.TimeSystem;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.device.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts Start on a 480 x 800 phone and lets its own threads run the splash until the menus are up.
 * Then it stops the engine and GL threads, and each frame() runs the engine thread's ReadyRunning
 * step and one renderer frame on the test thread, with a fixed frame time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<Start> controller;
	protected Start activity;
	protected GL10 gl = ShadowGLSurfaceView.newGl();

	protected void boot() throws Exception {
		// A round an earlier test left on would have the control screen take every tap.
		LevelSettings.gameStarted = false;
		RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
		controller = Robolectric.buildActivity(Start.class).setup();
		activity = controller.get();
		long end = System.currentTimeMillis() + 30000;
		while (!(ObjectRegistry.engineThread.mEngineState == EngineThread.EngineState.ReadyRunning && Global.menuScreen != null && Global.menuScreen.isActive())) {
			assertTrue("the menus did not come up", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		stopThreads();
		// The engine's stop() closed the database; the tests go on using it.
		ObjectRegistry.gameDatabase.open();
		frame();
	}

	@After
	public void stopThreads() throws InterruptedException {
		if (ObjectRegistry.engine != null) {
			ObjectRegistry.engine.stopEngine();
		}
		// The GL thread still draws here, so an engine thread waiting for its frame is released.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("EngineThread")) {
				thread.join(5000);
			}
		}
		ShadowGLSurfaceView.stopAll();
	}

	/** One 16 ms frame. */
	protected void frame() {
		frame(16);
	}

	/** One engine frame of ms, as EngineThread runs it while ReadyRunning, then one drawn frame. */
	protected void frame(long ms) {
		ObjectRegistry.timeSystem.update(false);
		TimeSystem.ElapsedTime = ms;
		ObjectRegistry.inputSystem.update();
		if (!ObjectRegistry.engineThread.isPaused()) {
			ObjectRegistry.camera.update();
			ObjectRegistry.entityManager.update();
		}
		ObjectRegistry.engineThread.update();
		ObjectRegistry.screenManager.update();
		ObjectRegistry.eventManager.update();
		ObjectRegistry.entityManager.scheduleForDraw();
		ObjectRegistry.screenManager.scheduleForDraw();
		ObjectRegistry.renderSystem.swap(ObjectRegistry.gameRenderer, ObjectRegistry.camera);
		ObjectRegistry.gameRenderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void frames(int count, long ms) {
		for (int i = 0; i < count; i++) {
			frame(ms);
		}
	}

	/** A finger down and up at view pixels from the top-left, then two frames. */
	protected void tap(float x, float y) {
		swipe(x, y, x, y);
	}

	protected void swipe(float x1, float y1, float x2, float y2) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
		frame();
		activity.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x2, y2, 0));
		frame();
		frame();
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		frame();
	}

	/** Names (or a number's text) of what the last frame drew, in draw order. */
	protected List<String> drawn() {
		List<String> names = new ArrayList<String>();
		for (RenderElement e : ObjectRegistry.gameRenderer.drawQueue) {
			names.add(e.text != null ? e.text : String.valueOf(e.name));
		}
		return names;
	}

	/** The first drawn element with that texture name. */
	protected RenderElement drawnElement(String name) {
		for (RenderElement e : ObjectRegistry.gameRenderer.drawQueue) {
			if (name.equals(e.name)) {
				return e;
			}
		}
		return null;
	}

	/** Taps the centre of what the last frame drew under that texture name. */
	protected void tapDrawn(String name) {
		RenderElement e = drawnElement(name);
		assertTrue(name + " is not drawn", e != null);
		tap(e.x, ObjectRegistry.contextParameters.viewHeight - e.y);
	}
}
