/*
 * Checks pause and resume: pausing stops the GL thread, the engine and the sound, and drops focus.
 * Resuming restarts them and leaves textures unloaded until the next drawn frame reloads them.
 * Sound comes back on with focus only when the setting is on.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.EngineThread.EngineState;
import com.wellelia.pixelengine.Graphics.PrimativeImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

public class PauseResumeTest extends LevelHarness {
	/**
	 * Reads a private field declared on the object's own class.
	 */
	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// Job 10: pause stops GL view, game and sound; resume reloads textures; focus restores sound per setting.
	@Test
	public void pauseAndResume() throws Exception {
		boot();
		Sounds sounds = sounds();
		// The GL thread of the surface view's shadow, read to see its paused flag.
		Object glThread = get(Shadow.extract(activity.findViewById(R.id.myGlSurfaceView)), "mThread");
		// A texture allocated here so its loaded flag can be watched across resume.
		PrimativeImage star = ObjectRegistry.libraryPrimative.allocateTexture("star");
		try {
			Global.isSoundOn = false;
			// With the setting off, focus must not turn sound on again.
			sounds.setSound(false);
			controller.pause();
			assertEquals(true, get(glThread, "mPaused"));
			assertEquals(EngineState.ReadyWait, ObjectRegistry.engineThread.mEngineState);
			assertFalse(ObjectRegistry.gameRenderer.hasFocus());
			assertEquals("[pause]", sounds.log.toString());
			controller.resume();
			assertEquals(false, get(glThread, "mPaused"));
			assertEquals(EngineState.ReadyRunning, ObjectRegistry.engineThread.mEngineState);
			// Resume marks textures unloaded, and the next frame loads them again.
			assertEquals(false, get(star, "loaded"));
			assertEquals("[pause, resume]", sounds.log.toString());
			frame();
			assertEquals(true, get(star, "loaded"));
			assertTrue(ObjectRegistry.gameRenderer.hasFocus());
			// Focus came back, but the setting is off, so sound stays off.
			assertFalse(sounds.on());
			Global.isSoundOn = true;
			controller.pause();
			controller.resume();
			frame();
			// With the setting on, the same pause, resume and frame turns sound on.
			assertTrue(sounds.on());
		} finally {
			Global.isSoundOn = true;
		}
	}
}
