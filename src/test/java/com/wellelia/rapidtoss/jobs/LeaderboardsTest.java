package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;

import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.OpenFeint.OF;

import java.lang.reflect.Constructor;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeaderboardsTest extends LevelHarness {
	// Job 12: submit buttons open their level's board; a new best goes to its board; a failure toasts.
	@Test
	public void bestsGoToTheirBoards() throws Exception {
		Global.isOpenFeintOn = true;
		try {
			boot();
			Score.best.clear();
			tapDrawn("button_classic_up");
			tapDrawn("section_button_up", 2);
			assertEquals(5, Collections.frequency(drawn(), "button_submit_score_up"));
			tapDrawn("button_submit_score_up", 1);
			assertEquals(OF.lbID[0][2][1], Dashboard.lastLeaderboard);
			level(2);
			toss(0, 110);
			back();
			assertEquals(Long.valueOf(1), Score.best.get(OF.lbID[0][2][1]));
			// The stand-in never fails, so OF's own callback is handed the failure.
			Constructor<?> cb = Class.forName(OF.class.getName() + "$1").getDeclaredConstructor();
			cb.setAccessible(true);
			((Score.SubmitToCB) cb.newInstance()).onFailure("offline");
			assertEquals("Error (offline) posting score.", ShadowToast.getTextOfLatestToast());
		} finally {
			Global.isOpenFeintOn = false;
		}
	}
}
