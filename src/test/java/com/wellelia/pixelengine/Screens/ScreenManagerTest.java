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

	@Test // jobs 3-5 rule: a screen added during a frame is first updated next frame; one removed during it is skipped
	public void updateWalksTheScreensOfTheFrameStart() {
		S a = new S("a"), b = new S("b"), c = new S("c");
		a.onUpdate = () -> {
			manager.addToUILayer(b);
			manager.removeFromUILayer(a);
			manager.removeFromUILayer(c);
		};
		manager.addToUILayer(a);
		manager.addToUILayer(c);
		manager.update();
		assertEquals("a", log.toString());
		assertTrue(b.isActive());
		assertFalse(a.isActive() || c.isActive());
		manager.update();
		assertEquals("ab", log.toString());
	}
}
