/*
 * Tests effects attached to objects, which run through their owner's update: a counting effect
 * checks activation and removal, a fade checks timed opacity and removal of its owner, and colour
 * and resize effects check interpolation toward a target. setUp puts a fresh SuperPool and
 * PhysicsSystem into ObjectRegistry and fixes each frame at 50 ms, so every owner update moves
 * effects by a known step. Assertions that a finished effect or entity comes back from
 * superPool.get rely on this fresh pool, made before each test.
 */
package com.wellelia.pixelengine.Effects;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Physics.PhysicsSystem;
import com.wellelia.pixelengine.SuperPool;
import com.wellelia.pixelengine.Utility.ObjectManager;
import com.wellelia.pixelengine.Utility.TimeSystem;

import org.junit.Before;
import org.junit.Test;

public class EffectsTest {
	/**
	 * Counts activate and update calls and deactivates itself on its second update, so a test can
	 * see the effect stop running after exactly two updates.
	 */
	public static class Count extends Effect {
		int activated, updated;

		public void activate() {
			activated++;
		}

		public void update() {
			if (++updated == 2) {
				deactivate();
			}
		}
	}

	/**
	 * Only the duplicate policy differs from Count, so an owner holding one Single should turn
	 * away another.
	 */
	public static class Single extends Count {
		public Single() {
			onDuplicateType = Return;
		}
	}

	@Before
	public void setUp() {
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.gameDatabase = null;
		ObjectRegistry.physicsSystem = new PhysicsSystem();
		// At 50 ms a frame, the fade below spends two frames waiting for 100 ms and four frames
		// fading for 200 ms, and the 100 ms colour and resize effects finish in two frames.
		TimeSystem.ElapsedTime = 50;
	}

	// EffectManager: one activate, dropped and pooled when done; Return refuses a second of its class.
	@Test
	public void managerRunsDropsAndRefusesDuplicates() {
		UIObject owner = new UIObject();
		Count c = new Count();
		owner.addEffect(c);
		owner.update();
		owner.update();
		owner.update();
		// Three updates ran the effect only twice, because it deactivated itself on the second,
		// and activate ran once in all.
		assertEquals(1, c.activated);
		assertEquals(2, c.updated);
		assertEquals(0, owner.effectCount());
		// A fresh pool handing back c shows the finished effect was recycled when it was dropped.
		assertSame(c, ObjectRegistry.superPool.get(Count.class));

		Single s = new Single(), t = new Single();
		owner.addEffect(s);
		owner.update();
		// s has run once and is still active, so t is a second Single and is refused and recycled,
		// which is why the pool returns t. The plain Count is accepted, which makes two effects.
		owner.addEffect(t);
		owner.addEffect(new Count());
		assertEquals(2, owner.effectCount());
		assertSame(t, ObjectRegistry.superPool.get(Single.class));
	}

	// FadeEffect: waits, fades linearly, and with removeOnDeactivate takes its owner out of play.
	@Test
	public void fadeWaitsFadesAndRemovesOwner() {
		ObjectManager manager = ObjectRegistry.entityManager = new ObjectManager();
		Entity owner = new Entity();
		manager.add(owner);
		FadeEffect f = new FadeEffect();
		f.setWaitTime(100);
		f.setTimeToFinish(200);
		f.setEndOpacity(0.2f);
		f.removeOnDeactivate = true;
		owner.addEffect(f);
		// Alpha is set after addEffect and the expected values still start from 0.6, so the fade
		// takes its start opacity when it runs, not when it is added.
		owner.color.color[3] = 0.6f;
		// Two frames of waiting keep 0.6, then 0.6 to 0.2 over 200 ms drops 0.1 per 50 ms frame:
		// 0.5, 0.4, 0.3.
		float[] alpha = { 0.6f, 0.6f, 0.5f, 0.4f, 0.3f };
		for (float a : alpha) {
			manager.update();
			assertEquals(a, owner.color.color[3], 1e-4f);
		}
		// After five frames the fade is unfinished and the owner is still managed. The sixth frame
		// reaches 0.2, and removeOnDeactivate takes the owner out and into the pool.
		assertEquals(1, manager.getCount());
		manager.update();
		assertEquals(0.2f, owner.color.color[3], 1e-4f);
		assertEquals(0, manager.getCount());
		assertSame(owner, ObjectRegistry.superPool.get(Entity.class));
	}

	// Colour effects copy the colour given; JustColor leaves alpha; ResizeGrowFloat changes the scale by d.
	@Test
	public void colourAndResizeReachTheirTargets() {
		UIObject a = new UIObject(), b = new UIObject();
		PixelColor scratch = new PixelColor();
		scratch.setColor(0.2f, 0.4f, 0.6f, 0f);
		ChangeColorEffect c = new ChangeColorEffect();
		c.setColor(scratch);
		c.setTimeToFinish(100);
		ChangeJustColorEffect j = new ChangeJustColorEffect();
		j.setColor(scratch);
		j.setTimeToFinish(100);
		// scratch is overwritten after both setColor calls, and the final colours are still 0.2,
		// 0.4, 0.6, which shows the effects copied the values.
		scratch.setColor(1, 1, 1, 1);
		a.addEffect(c);
		b.addEffect(j);
		a.imageScale.setBaseValue(2);
		ResizeGrowFloatEffect r = new ResizeGrowFloatEffect();
		// -1 is a change from the base of 2, so the target is 1. Halfway through 100 ms, at 50 ms,
		// gives 1.5.
		r.setEndSize(-1, a.imageScale);
		r.setTimeToFinish(100);
		a.addEffect(r);
		a.update();
		b.update();
		// a starts white (1, 1, 1, 1), and halfway to (0.2, 0.4, 0.6, 0) is (0.6, 0.7, 0.8, 0.5).
		assertArrayEquals(new float[] { 0.6f, 0.7f, 0.8f, 0.5f }, a.color.color, 1e-4f);
		assertEquals(1.5f, a.imageScale.getEffectValueY(), 1e-4f);
		for (int i = 0; i < 3; i++) {
			a.update();
			b.update();
		}
		assertArrayEquals(new float[] { 0.2f, 0.4f, 0.6f, 0f }, a.color.color, 1e-4f);
		// b keeps alpha 1 even though scratch had alpha 0, because only the colour channels
		// change.
		assertArrayEquals(new float[] { 0.2f, 0.4f, 0.6f, 1f }, b.color.color, 1e-4f);
		assertEquals(1f, a.imageScale.getBase(), 1e-4f);
		// Four updates are 200 ms, well past each effect's 100 ms, so all three have finished and
		// been dropped.
		assertEquals(0, a.effectCount() + b.effectCount());
	}
}
