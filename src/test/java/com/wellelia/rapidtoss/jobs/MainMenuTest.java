/*
 * Checks the main menu: Classic and Rapid each open the place menu and set modes 0 and 1, the
 * sound icon toggles the setting, and BACK ends the engine, the analytics session and the process.
 * Sound is read in three places that must agree: the global setting, the sound system's flag and
 * the drawn icon.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.*;

import android.os.Process;

import com.flurry.android.FlurryAgent;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.PlayHarness;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

public class MainMenuTest extends PlayHarness {
	/**
	 * isSoundOn is static, so it is turned back on for later tests.
	 */
	@After
	public void soundBackOn() {
		Global.isSoundOn = true;
	}

	/**
	 * The drawn icon shows the current state, so sound_on is tapped to turn sound off.
	 */
	private void assertSound(boolean on) {
		assertEquals(on, Global.isSoundOn);
		assertEquals(on, ReflectionHelpers.getField(ObjectRegistry.soundSystem, "mIsSoundOn"));
		assertTrue(drawn().contains(on ? "sound_on" : "sound_off"));
		assertFalse(drawn().contains(on ? "sound_off" : "sound_on"));
	}

	@Test // job 3: Classic and Rapid open the place menu in modes 0 and 1, sound toggles, BACK ends the program
	public void mainMenuModesSoundAndBack() throws Exception {
		boot();
		tapDrawn("button_classic_up");
		assertTrue(Global.menuPlaceScreen.isActive());
		assertFalse(Global.menuScreen.isActive());
		assertEquals(0, LevelSettings.mode);
		back();
		tapDrawn("button_rapid_up");
		assertTrue(Global.menuPlaceScreen.isActive());
		assertEquals(1, LevelSettings.mode);
		back();
		tapDrawn("sound_on");
		assertSound(false);
		tapDrawn("sound_off");
		assertSound(true);
		// boot() stopped the engine thread already: re-arm its flag to see BACK stop it.
		ReflectionHelpers.setField(ObjectRegistry.engineThread, "mFinished", false);
		back();
		// BACK from the main menu sets the engine thread's finish flag again.
		assertEquals(true, ReflectionHelpers.getField(ObjectRegistry.engineThread, "mFinished"));
		assertFalse(FlurryAgent.sessionOn);
		// BACK also kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
