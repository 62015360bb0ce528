/*
 * Checks ScreenManager.update order and changes made to the UI layer during an update. It uses S
 * screens that log their name and may run a hook. Only update and active state are observed, so
 * the other overrides are empty.
 */
package com.wellelia.pixelengine.Screens;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScreenManagerTest {
	private final ScreenManager manager = new ScreenManager();
	private final StringBuilder log = new StringBuilder();

	private class S extends Screen {
		final String name;
		Runnable onUpdate = () -> {};

		S(String name) {
			this.name = name;
		}

		public void update() {
			log.append(name);
			onUpdate.run();
		}

		public void activate() {}
		public void deactivate() {}
		public void allocate() {}
		public void deallocate() {}
		public void reset() {}
		public void scheduleForDraw() {}
		public void preloadTextures() {}
		public void doScreenAction(int action) {}
	}

	@Test // jobs 3-5, 9 rule: the top screen is updated first; one added during a frame waits for the next, one removed is skipped
	public void updateWalksTheScreensOfTheFrameStartFromTheTop() {
		S a = new S("a"), b = new S("b"), c = new S("c");
		// While c is updating, its hook adds b and removes itself and a.
		c.onUpdate = () -> {
			manager.addToUILayer(b);
			manager.removeFromUILayer(c);
			manager.removeFromUILayer(a);
		};
		manager.addToUILayer(a);
		manager.addToUILayer(c);
		manager.update();
		// c, added last, is on top and runs first. a, removed before its turn, is skipped, and b
		// waits for the next update.
		assertEquals("c", log.toString());
		// Adding and removing change active state at once, before the update ends.
		assertTrue(b.isActive());
		assertFalse(a.isActive() || c.isActive());
		manager.update();
		// The next update runs only b, the one screen left.
		assertEquals("cb", log.toString());
	}
}
