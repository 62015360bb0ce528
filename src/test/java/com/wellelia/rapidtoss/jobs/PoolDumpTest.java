/*
 * Checks writeOutPoolCount: with read-only or removed storage it writes no file, and with mounted
 * storage it writes the pool table as a string resource. That resource holds one INSERT per
 * SuperPoolTable row.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.wellelia.pixelengine.Entity.EnvironmentObject;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.GameHarness;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class PoolDumpTest extends GameHarness {
	// Job 15: one INSERT per SuperPoolTable row in the string resource, written only to mounted writable storage.
	@Test
	public void dumpsThePoolTableOnlyWhenWritable() throws Exception {
		boot();
		File file = new File(Environment.getExternalStorageDirectory(), "toss_superpool.txt");
		// Each state that is not writable must leave no file behind.
		for (String state : new String[] { Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_REMOVED }) {
			ShadowEnvironment.setExternalStorageState(state);
			activity.writeOutPoolCount();
			assertFalse(state, file.exists());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.writeOutPoolCount();
		String text = new String(Files.readAllBytes(file.toPath()));
		int rows = ObjectRegistry.gameDatabase.getAllRowsFromTablesAsContentValues("SuperPoolTable").length;
		assertTrue(rows > 0);
		// Splitting on the INSERT header gives one more piece than there are headers, so pieces
		// minus one must equal the row count.
		assertEquals(rows, text.split("INSERT INTO SuperPoolTable \\(uniqueKey, setID, className, count\\) VALUES\n\\('").length - 1);
		// The dump opens as a string resource named InitializeSuperPoolData with its text in
		// quotes.
		assertTrue(text, text.startsWith("<string name=\"InitializeSuperPoolData\">\n\""));
		assertTrue(text.endsWith("');\n\"</string>\n"));
		// Each row key is the set name, a hyphen and the class name, followed by set, class and
		// count.
		assertTrue(text.contains("('rapidtoss-" + EnvironmentObject.class.getName() + "', 'rapidtoss', '" + EnvironmentObject.class.getName() + "', '"));
	}
}
