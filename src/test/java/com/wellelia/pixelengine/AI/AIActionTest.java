/*
 * Tests AI actions on entities against fresh registry singletons, with TimeSystem.ElapsedTime
 * fixed at 40 ms so each update advances actions by a known step.
 */
package com.wellelia.pixelengine.AI;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Physics.PhysicsSystem;
import com.wellelia.pixelengine.SuperPool;
import com.wellelia.pixelengine.Utility.ObjectManager;
import com.wellelia.pixelengine.Utility.TimeSystem;

import org.junit.Before;
import org.junit.Test;

public class AIActionTest {
	int runs;

	@Before
	public void setUp() {
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.gameDatabase = null;
		ObjectRegistry.physicsSystem = new PhysicsSystem();
		ObjectRegistry.entityManager = new ObjectManager();
		TimeSystem.ElapsedTime = 40;
	}

	// Moves (bins, menus) end exactly on target and stop; an action removing itself does not skip the next one.
	@Test
	public void moveEndsOnTargetThenStops() {
		Entity e = new Entity();
		ActionMovToPosTime move = new ActionMovToPosTime();
		move.setTarget(100, -50);
		move.setDuration(100);
		e.addAIAction(move);
		e.addAIAction(new AIAction() {
			public void execute() {
				runs++;
			}
		});
		// At 40 ms per update over 100 ms, the move covers 40%, then 80%, then clamps at 100%, so
		// X is 40, 80, 100 and Y is minus half of X.
		float[] xs = { 40, 80, 100 };
		for (float x : xs) {
			e.update();
			assertEquals(x, e.position.X, 1e-4f);
			assertEquals(-x / 2, e.position.Y, 1e-4f);
		}
		assertEquals(3, runs);
		// Once finished, the move no longer acts: the entity stays where it was put, while the
		// second action still runs.
		e.setPosition(5, 5);
		e.update();
		assertEquals(5, e.position.X, 0);
		assertEquals(5, e.position.Y, 0);
		assertEquals(4, runs);
	}

	// ActionRecycleTimer takes its owner out of the entity manager after its time, mid-pass.
	@Test
	public void recycleTimerRemovesOwner() {
		ObjectManager manager = ObjectRegistry.entityManager;
		Entity e = new Entity(), other = new Entity();
		ActionRecycleTimer timer = new ActionRecycleTimer();
		timer.setTime(100);
		e.addAIAction(timer);
		manager.add(e);
		manager.add(other);
		manager.update();
		manager.update();
		// Two updates make 80 ms, short of 100; the third reaches it and the entity leaves the
		// manager.
		assertEquals(2, manager.getCount());
		manager.update();
		assertEquals(1, manager.getCount());
		// Recycling returns both the entity and its timer to the super pool, which hands them
		// back.
		assertSame(e, ObjectRegistry.superPool.get(Entity.class));
		assertSame(timer, ObjectRegistry.superPool.get(ActionRecycleTimer.class));
	}
}
