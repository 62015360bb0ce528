/*
 * An AI action applying level forces. An in-game EntityBall gets gravity, and it gets full wind
 * when it is windy and past targetDistance / 3.5 in Z. Any other owner gets a quarter of the wind.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.AI.AIAction;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class TestAction extends AIAction {

	public void execute() {
		if (mOwner instanceof EntityBall) {

			if (((EntityBall) mOwner).isInGame) {
				mOwner.force.Y += -LevelSettings.gravityForce;
			}

			if (((EntityBall) mOwner).isWind && mOwner.position.Z > (LevelSettings.targetDistance/3.5f)) {
				mOwner.force.X += LevelSettings.wind;
			}
		} else {
			mOwner.force.X += LevelSettings.wind / 4f;
		}
	}

	@Override
	public void reset() {
		super.reset();
	}
}
