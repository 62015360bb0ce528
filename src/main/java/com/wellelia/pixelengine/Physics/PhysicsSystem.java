package com.wellelia.pixelengine.Physics;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.Utility.TimeSystem;

/**
 * One integration step over the last frame's time: force accelerates, friction damps X and Y, and
 * velocity moves. Force accumulates over a frame and is cleared here.
 */
public class PhysicsSystem {
	public void applyPhysics(Entity entity) {
		float dt = TimeSystem.ElapsedTime / 1000f;

		entity.velocity.X += entity.force.X * dt;
		entity.velocity.Y += entity.force.Y * dt;
		entity.velocity.Z += entity.force.Z * dt;

		// Friction is the fraction of velocity lost per second.
		entity.velocity.X *= Math.max(0f, 1f - entity.frictionX.getEffectValue() * dt);
		entity.velocity.Y *= Math.max(0f, 1f - entity.frictionY.getEffectValue() * dt);

		entity.position.X += entity.velocity.X * dt;
		entity.position.Y += entity.velocity.Y * dt;
		entity.position.Z += entity.velocity.Z * dt;

		entity.force.setVector(0, 0, 0);
	}
}
