/*
 * Checks the analytics events that classic and rapid round starts send, and that the session stays
 * on through the menus and ends on BACK from the main menu or when the activity is destroyed.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;

import org.junit.Test;

public class AnalyticsTest extends LevelHarness {
	// Job 11: round starts are tracked by mode and by mode-place-level; program end ends the session.
	@Test
	public void roundStartsTrackedAndSessionEnds() throws Exception {
		// Cleared so that only boot can turn it on.
		FlurryAgent.sessionOn = false;
		boot();
		assertTrue(FlurryAgent.sessionOn);
		FlurryAgent.events.clear();
		play("button_classic_up", 1, 1);
		back();
		back();
		back();
		play("button_rapid_up", 2, 3);
		// Mode 0 is classic and 1 is rapid, followed by place and level.
		assertEquals(Arrays.asList("Start Classic Game", "Start:0-1-1", "Start Rapid Game", "Start:1-2-3"), FlurryAgent.events);
		back();
		back();
		back();
		assertTrue(FlurryAgent.sessionOn);
		back();
		assertFalse(FlurryAgent.sessionOn);
		// Turned back on so that destroy alone must end it.
		FlurryAgent.sessionOn = true;
		controller.pause().stop().destroy();
		assertFalse(FlurryAgent.sessionOn);
	}
}
