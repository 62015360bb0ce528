/*
 * An AI action that waits until its owner sits exactly on the target point, then makes the owner,
 * cast to EntityBall, touchable and removes and recycles itself.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.AI.AIAction;
import com.wellelia.pixelengine.Utility.Vector2;
import com.wellelia.rapidtoss.Entity.EntityBall;

public class ActionActivateTouch extends AIAction {
	Vector2 target = new Vector2();

	@Override
	public void execute() {
		// Exact float equality, so the action fires only when the owner lands precisely on the
		// target.
		if (mOwner.position.X == target.X) {
			if (mOwner.position.Y == target.Y) {
				((EntityBall) mOwner).isTouchable = true;
				mOwner.removeAIAction(this);
				this.recycle();
			}
		}
	}

	public void setTarget(float X, float Y) {
		target.X = X;
		target.Y = Y;
	}
}
