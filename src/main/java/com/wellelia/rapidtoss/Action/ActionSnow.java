/*
 * An AI action that drifts a snow flake: it recycles the owner once the owner falls below the
 * bottom of the view, and otherwise adds wind plus random sideways and downward forces on each
 * step.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.AI.AIAction;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class ActionSnow extends AIAction {

	private Timer moveTimer = new Timer();

	private float moveX = 0;
	private float moveY = 0;

	public void execute() {

		// If the object is no longer in the world recycle the object this action is attached to.
		// Also add wind to the object
		if (mOwner.position.Y < -ObjectRegistry.contextParameters.halfViewHeightInGame
				- mOwner.getScaledHalfHeight()) {
			mOwner.recycle();
		} else {

			// Wind is divided by 45 minus the cube of the scale base, so bigger flakes get more
			// push; a base of 2 gives a divisor of 37 and a base of 3 gives 18.
			mOwner.force.X += LevelSettings.wind
					/ (45 - mOwner.imageScale.getBase()
							* mOwner.imageScale.getBase()
							* mOwner.imageScale.getBase());

			// While moveTimer runs, the same sideways push moveX is added each step, and moveY is
			// redrawn whenever the shared 150 timer fires. When moveTimer runs out, a new duration
			// of 300 to 1000 and a new moveX are drawn.
			if (!moveTimer.isTimeUp()) {
				mOwner.force.X += moveX;

				if (ObjectRegistry.timeSystem.timer150.isTimeUp()) {
					moveY = Utility.getRandomFloat(
							mOwner.minForce.getEffectValue(),
							mOwner.maxForce.getEffectValue());

				}

				mOwner.force.Y -= moveY;

				moveTimer.update();
			} else {
				moveTimer.reset();
				moveTimer.set(Utility.getRandomInt(300, 1000));

				moveX = Utility
						.getRandomFloatRange(mOwner.minForce.getEffectValue(),
								mOwner.maxForce.getEffectValue());
			}
		}
	}

	@Override
	public void reset() {
		moveTimer.reset();
		moveTimer.set(0);
		moveX = 0;
		super.reset();
	}
}
