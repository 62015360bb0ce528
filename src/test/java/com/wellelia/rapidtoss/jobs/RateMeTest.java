package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Global;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class RateMeTest extends LevelHarness {
	@After
	public void clearFlag() {
		Global.achievedHighScore = false;
	}

	private int asked() {
		return ((TossDatabase) ObjectRegistry.gameDatabase).getNumRateAsked();
	}

	/** Plays level 1 from its level menu and leaves it with a good score. */
	private void goodRound() {
		level(1);
		Global.achievedHighScore = true;
		back();
	}

	// Job 9: Later counts a decline, Rate opens the store and stops the asking, BACK ends the dialog.
	@Test
	public void rateMeAsksUntilRatedAndClosesOnBack() throws Exception {
		boot();
		tapDrawn("button_classic_up");
		tapDrawn("section_button_up");
		goodRound();
		assertTrue(Global.dialogScreen.isActive());
		assertTrue(drawn().containsAll(Arrays.asList("review_msg", "button_later_up", "button_rate_up")));
		tapDrawn("button_later_up");
		assertFalse(Global.dialogScreen.isActive());
		assertEquals(1, asked());
		goodRound();
		tapDrawn("button_rate_up");
		assertFalse(Global.dialogScreen.isActive());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(10, asked());
		goodRound();
		assertFalse(Global.dialogScreen.isActive());
		ObjectRegistry.gameDatabase.updateSetting("numRateAsked", "9");
		goodRound();
		assertTrue(Global.dialogScreen.isActive());
		back();
		assertFalse(Global.dialogScreen.isActive());
		assertEquals(9, asked());
	}
}
