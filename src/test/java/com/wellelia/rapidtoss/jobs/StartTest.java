package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.*;

import com.flurry.android.FlurryAgent;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.PlayHarness;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends PlayHarness {
	@Test // job 1: the licence check refuses and finishes the activity, while the engine it set going runs on to the menus
	public void licenceRefusesButTheEngineRunsOn() throws Exception {
		boot();
		assertTrue(activity.isFinishing());
		assertEquals(EngineThread.EngineState.ReadyRunning, ObjectRegistry.engineThread.mEngineState);
		assertTrue(drawn().contains("button_classic_up"));
	}

	@Test // job 2: the splash draws the logo, bootstrap2 runs, and boot ends on the main menu over the paper background
	public void splashEndsOnTheMainMenu() throws Exception {
		boot();
		assertTrue(ObjectRegistry.gameDatabase instanceof TossDatabase);
		assertNotNull(ObjectRegistry.analytics);
		assertTrue(FlurryAgent.sessionOn);
		List<String> d = drawn();
		assertEquals(d.toString(), "paperbg", d.get(0));
		assertTrue(d.containsAll(List.of("rapid_toss", "button_classic_up", "button_rapid_up", "sound_on")));
		assertTrue(Global.menuBackgroundScreen.isActive() && Global.menuScreen.isActive());
		assertFalse(Global.menuPlaceScreen.isActive() || Global.gameControlScreen.isActive() || Global.dialogScreen.isActive());
		Screen splash = ReflectionHelpers.getField(ObjectRegistry.loadthread, "mScreen");
		splash.scheduleForDraw();
		ObjectRegistry.renderSystem.swap(ObjectRegistry.gameRenderer, ObjectRegistry.camera);
		assertTrue(drawn().contains("wellelia_logo"));
	}
}
