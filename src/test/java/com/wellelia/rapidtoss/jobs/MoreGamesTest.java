/*
 * Checks that More starts PromotionActivity and that the new badge, shown until then, is gone
 * afterwards while the main menu stays up.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.wellelia.pixelengine.Promotion.PromotionActivity;
import com.wellelia.rapidtoss.GameHarness;
import com.wellelia.rapidtoss.Global;

import org.junit.Test;

public class MoreGamesTest extends GameHarness {
	// Job 14: More opens PromotionActivity; the "new" badge shows until then.
	@Test
	public void moreOpensPromotionAndClearsTheBadge() throws Exception {
		// Set before boot so the menu is built with the promotion and the badge.
		Global.showPromo = true;
		Global.isNewPromo = true;
		try {
			boot();
			assertTrue(drawn().toString(), drawn().contains("new_promo"));
			tapDrawn("button_more_up");
			// The next started activity is the intent that More sent.
			assertEquals(PromotionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertFalse(drawn().contains("new_promo"));
			assertTrue(drawn().contains("button_more_up"));
			assertTrue(Global.menuScreen.isActive());
		} finally {
			// Both flags are static and are reset for later tests.
			Global.showPromo = false;
			Global.isNewPromo = false;
		}
	}
}
