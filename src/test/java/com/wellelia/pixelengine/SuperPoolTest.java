/*
 * Exercises SuperPool get and recycle with Thing, and the peak number of objects out, which is
 * stored per game name in a TossDatabase once one is set in ObjectRegistry. The global pool and
 * database are saved and restored in finally. GameName is set because the stored count is read
 * back under "rapidtoss".
 */
package com.wellelia.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.rapidtoss.Database.TossDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuperPoolTest {
	public static class Thing extends BaseObject {
		int value;
		@Override
		public void reset() {
			// Zeroing value lets the test see that a recycled Thing comes back reset.
			value = 0;
		}
	}

	// SuperPool: a recycled object comes back reset, a double recycle hands it out once, the peak out is stored once the database exists.
	@Test
	public void poolReusesResetsAndRecordsPeak() {
		SuperPool pool = new SuperPool();
		SuperPool oldPool = ObjectRegistry.superPool;
		GameDatabase oldDb = ObjectRegistry.gameDatabase;
		ObjectRegistry.superPool = pool;
		ObjectRegistry.gameDatabase = null;
		PixelEngineSettings.GameName = "rapidtoss";
		try {
			Thing a = pool.get(Thing.class), b = pool.get(Thing.class);
			a.value = 5;
			a.recycle();
			a.recycle();
			assertSame(a, pool.get(Thing.class));
			assertEquals(0, a.value);
			// a was recycled twice but is handed out only once, so this get makes a third object.
			assertNotSame(a, pool.get(Thing.class));
			TossDatabase db = new TossDatabase(RuntimeEnvironment.getApplication());
			ObjectRegistry.gameDatabase = db;
			b.recycle();
			assertSame(b, pool.get(Thing.class));
			// a, b and the object from the previous get make three out, and that peak of 3 is
			// stored as soon as a database exists, though it was reached before.
			assertEquals(3, db.getResourceCount("rapidtoss", Thing.class.getName()));
			b.recycle();
			pool.get(Thing.class);
			// Recycling b and getting it back never exceeds three out, so the stored value stays
			// 3. One more get reaches 4.
			assertEquals(3, db.getResourceCount("rapidtoss", Thing.class.getName()));
			pool.get(Thing.class);
			assertEquals(4, db.getResourceCount("rapidtoss", Thing.class.getName()));
			db.close();
		} finally {
			ObjectRegistry.superPool = oldPool;
			ObjectRegistry.gameDatabase = oldDb;
		}
	}
}
