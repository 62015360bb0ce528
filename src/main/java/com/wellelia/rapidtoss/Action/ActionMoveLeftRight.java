/*
 * An AI action that keeps its owner moving sideways and reverses it near the screen edges. Each
 * step copies the owner's force, velocity and position into a scratch entity and runs the physics
 * system on that copy to predict the next position. If the predicted X, scaled by the depth
 * factor, passes half the game width minus 1.5 scaled half-widths (also depth-scaled), velocity.X
 * flips sign.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.AI.AIAction;
import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Entity.EntityFake3D;
import com.wellelia.rapidtoss.Fake3DMagic.ProcessDepth;

public class ActionMoveLeftRight extends AIAction {

	private float speed = 0;
	private Entity next = new EntityFake3D();

	@Override
	public void execute() {

		// A pending speed from setSpeed is applied once and then cleared, so later steps keep the
		// velocity that the bounce logic leaves.
		if (speed != 0) {
			mOwner.velocity.X = speed;
			speed = 0;
		}

		next.force.X = mOwner.force.X;
		next.force.Y = mOwner.force.Y;
		next.force.Z = mOwner.force.Z;
		
		next.velocity.X = mOwner.velocity.X;
		next.velocity.Y = mOwner.velocity.Y;
		next.velocity.Z = mOwner.velocity.Z;
		
		next.position.X = mOwner.position.X;
		next.position.Y = mOwner.position.Y;
		next.position.Z = mOwner.position.Z;
		
		ObjectRegistry.physicsSystem.applyPhysics(next);
		
		float moveX = next.position.X * ProcessDepth.calculateDepthFactor(mOwner.position.Z);
		if (Math.abs(moveX) > (ObjectRegistry.contextParameters.gameWidth/2.0f) - ((mOwner
				.getScaledHalfWidth())*1.5f)
				* ProcessDepth.calculateDepthFactor(mOwner.position.Z)) {
			mOwner.velocity.X *= -1;
		}

	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
