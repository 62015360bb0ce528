// Stand-in for the phone itself: starts Start under Robolectric on a 480 x 800 screen and plays a script of touches,
// keys and lifecycle steps, printing what the player would see. Run:
// mvn -B -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dphone.script=FILE
// Script lines: wait MS | tap X Y | swipe X1 Y1 X2 Y2 | back | pause | resume | show (X Y in view pixels from the top-left).
package com.wellelia.rapidtoss.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.Start;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	private static final int STEP = 16;

	private ActivityController<Start> mController;
	private Start mActivity;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("phone.script");
		if (script == null)
			throw new IllegalArgumentException("give the script: -Dphone.script=FILE");
		List<String> lines = Files.readAllLines(Paths.get(script));

		RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
		// The licence check finishes the activity in onCreate; the game onCreateStart set going keeps running.
		mController = Robolectric.buildActivity(Start.class).setup();
		mActivity = mController.get();

		for (String line : lines) {
			if (ShadowProcess.wasKilled(Process.myPid())) {
				System.out.println("process ended");
				break;
			}
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "wait":
				idle(Long.parseLong(w[1]));
				break;
			case "tap":
				swipe(f(w[1]), f(w[2]), f(w[1]), f(w[2]), 0);
				break;
			case "swipe":
				swipe(f(w[1]), f(w[2]), f(w[3]), f(w[4]), 4);
				break;
			case "back":
				mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				idle(50);
				break;
			case "pause":
				mController.pause();
				idle(50);
				break;
			case "resume":
				mController.resume();
				idle(50);
				break;
			case "show":
				show();
				break;
			default:
				throw new IllegalArgumentException("unknown script line: " + line);
			}
		}
	}

	@After
	public void stop() {
		if (ObjectRegistry.engine != null)
			ObjectRegistry.engine.stopEngine();
		ShadowGLSurfaceView.stopAll();
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/** Lets ms pass on the main looper's clock and in real time, so the engine's own threads run too. */
	private static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += STEP) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			Thread.sleep(STEP);
		}
	}

	/** A finger down at the first point, moves evenly to the second, then up; 40 ms between events. */
	private void swipe(float x1, float y1, float x2, float y2, int moves) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= moves; i++) {
			idle(40);
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
		}
		idle(40);
		touch(down, MotionEvent.ACTION_UP, x2, y2);
		idle(50);
	}

	private void touch(long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		mActivity.onTouchEvent(event);
		event.recycle();
	}

	private static void show() throws Exception {
		StringBuilder out = new StringBuilder("screens:");
		if (ObjectRegistry.screenManager != null) {
			Field f = ObjectRegistry.screenManager.getClass().getDeclaredField("mScreens");
			f.setAccessible(true);
			for (Object screen : copy((List<?>) f.get(ObjectRegistry.screenManager)))
				out.append(' ').append(screen.getClass().getSimpleName());
		}
		out.append('\n');
		if (ObjectRegistry.gameRenderer != null) {
			int viewHeight = ObjectRegistry.contextParameters.viewHeight;
			Field texture = RenderElement.class.getDeclaredField("texture");
			texture.setAccessible(true);
			// The renderer draws its queue under its own monitor.
			synchronized (ObjectRegistry.gameRenderer) {
				for (RenderElement e : ObjectRegistry.gameRenderer.drawQueue) {
					out.append(String.format(Locale.ROOT, "  %s [%.0f,%.0f %.0fx%.0f] a=%.2f%s%n",
							e.text != null ? "number " + e.text : e.name != null ? e.name : "quad", e.x - e.width / 2,
							viewHeight - e.y - e.height / 2, e.width, e.height, e.color[3], e.name != null && !loaded(texture.get(e)) ? " (not loaded)" : ""));
				}
			}
		}
		out.append("score ").append(Score.score).append(" best ").append(Score.highScore);
		if (LevelSettings.level != null && LevelSettings.gameStarted && LevelSettings.mode == 1) {
			long left = LevelSettings.level.rapidTimer.getTargetTime() - LevelSettings.level.rapidTimer.getElapsed();
			out.append(" timer ").append(left / 1000.0);
		}
		System.out.println(out);
	}

	private static boolean loaded(Object texture) throws Exception {
		Field f = texture.getClass().getDeclaredField("loaded");
		f.setAccessible(true);
		return f.getBoolean(texture);
	}

	/** A copy of a list another thread changes. */
	private static Object[] copy(List<?> list) {
		while (true) {
			try {
				return list.toArray();
			} catch (RuntimeException e) {
				// changed while copied: try again
			}
		}
	}
}
