package com.wellelia.rapidtoss.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TossDatabaseTest {
	// Bests: 0 when none, the greater kept, keyed by mode, place and level; declines count up from 0; no row reads as null.
	@Test
	public void bestsAndRateAsked() {
		TossDatabase db = new TossDatabase(RuntimeEnvironment.getApplication());
		assertEquals(0, db.getHighScore(1, 2, 3));
		db.saveHighScore(1, 2, 3, 5);
		db.saveHighScore(1, 2, 3, 3);
		assertEquals(5, db.getHighScore(1, 2, 3));
		db.saveHighScore(1, 2, 3, 8);
		assertEquals(8, db.getHighScore(1, 2, 3));
		assertEquals(0, db.getHighScore(0, 2, 3));
		assertEquals(0, db.getHighScore(1, 3, 2));
		assertEquals(0, db.getNumRateAsked());
		db.incrementNumRateAsked();
		db.incrementNumRateAsked();
		assertEquals(2, db.getNumRateAsked());
		assertNull(db.getFloatDataFromTable(TossDatabase.SETTING_TABLE, "value", "uniqueKey", "none"));
		db.close();
	}
}
