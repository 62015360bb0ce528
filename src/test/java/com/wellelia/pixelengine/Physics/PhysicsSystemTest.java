/*
 * Checks one Entity.update step with a PhysicsSystem installed and 100 ms frames, so dt is 0.1 s.
 */
package com.wellelia.pixelengine.Physics;

import static org.junit.Assert.assertEquals;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.TimeSystem;

import org.junit.Test;

public class PhysicsSystemTest {
	// The physics step every thrown ball rests on: v += F dt, friction damps, p += v dt, force cleared.
	@Test
	public void stepIntegratesDampsAndClearsForce() {
		ObjectRegistry.physicsSystem = new PhysicsSystem();
		TimeSystem.ElapsedTime = 100;
		Entity e = new Entity();
		e.velocity.setVector(10, 0, 0);
		e.force.setVector(0, -100, 50);
		e.frictionX.setBaseValue(0.5f);
		e.update();
		// vY = -100 × 0.1 = -10, vZ = 50 × 0.1 = 5, and vX 10 loses 5% (0.5 friction over 0.1 s)
		// to give 9.5. Position is v × dt: 0.95, -1, 0.5. The force ends at zero.
		float[] expect = { 9.5f, -10, 5, 0.95f, -1, 0.5f, 0, 0, 0 };
		float[] got = { e.velocity.X, e.velocity.Y, e.velocity.Z, e.position.X, e.position.Y, e.position.Z, e.force.X, e.force.Y, e.force.Z };
		for (int i = 0; i < expect.length; i++) {
			assertEquals("value " + i, expect[i], got[i], 1e-4f);
		}
		e.update();
		// With the force cleared, a second step leaves vY at -10 and moves Y by another -1, to -2.
		assertEquals(-10, e.velocity.Y, 1e-4f);
		assertEquals(-2, e.position.Y, 1e-4f);
	}
}
