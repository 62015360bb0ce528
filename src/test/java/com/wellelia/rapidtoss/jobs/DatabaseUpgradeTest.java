/*
 * Checks that updateDatabase rebuilds the tables while keeping the settings and saved bests, both
 * from a full database and from one whose HighScore table was dropped.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.GameHarness;

import org.junit.Test;

public class DatabaseUpgradeTest extends GameHarness {
	// Job 16: an upgrade rebuilds the tables and keeps the settings and the bests, also from a database without bests.
	@Test
	public void upgradeKeepsSettingsAndBests() throws Exception {
		boot();
		TossDatabase db = (TossDatabase) ObjectRegistry.gameDatabase;
		db.saveHighScore(0, 1, 1, 7);
		db.incrementNumRateAsked();
		db.incrementNumRateAsked();
		assertTrue(db.getAllRowsFromTablesAsContentValues("SuperPoolTable").length > 0);
		db.updateDatabase();
		// The rebuild leaves the pool table empty.
		assertEquals(0, db.getAllRowsFromTablesAsContentValues("SuperPoolTable").length);
		assertEquals(2, db.getNumRateAsked());
		tapDrawn("button_classic_up");
		tapDrawn("section_button_up");
		// The best of 7 saved before the rebuild still shows in the level menu.
		assertTrue(drawn().toString(), drawn().contains("7"));
		// Dropping HighScore gives a database without bests; the upgrade must still leave a table
		// that reads 0 and takes new saves.
		db.executeSQLDelete("DROP TABLE HighScore");
		db.updateDatabase();
		assertEquals(2, db.getNumRateAsked());
		assertEquals(0, db.getHighScore(0, 1, 1));
		db.saveHighScore(0, 1, 1, 3);
		assertEquals(3, db.getHighScore(0, 1, 1));
	}
}
