/*
 * An effect that pulses its owner's alpha. activate eases it up to 0.5 over 250 timer units, then
 * update eases it back to 0 over twice that time and deactivates. The deactivate flag records
 * which phase is running and sets the timer length in setTarget.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.Affects.Affect;
import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.rapidtoss.Level.Score;

public class EffectPulse extends Effect {

	private boolean deactivate = false;

	private float changeTime = 250;
	private float increment = 0;
	private float target = 0;
	private float start = 0;

	private Timer timer = new Timer();

	public EffectPulse() {
		onDuplicateType = Affect.Return;
		deactivate = false;
	}

	@Override
	public void activate() {
		// Showing
		mIsActive = true;
		setTarget(.5f);
	}

	@Override
	public void update() {
		if (timer.isTimeUp()) {
			mOwner.color.color[3] = target;
			// At the second expiry the flag is already set, so the effect ends, and the return
			// skips the timer update.
			if (this.deactivate) {
				deactivate();
				return;
			}else{
				deactivate = true;
				setTarget(0);
			}
		} else {

			mOwner.color.color[3] = start
					+ (increment * timer.getElapsed() / timer.getTargetTime());
		}

		timer.update();
	}

	public void setTarget(float t) {

		target = t;

		start = mOwner.color.color[3];

		increment = target - mOwner.color.color[3];

		timer.set((long) (deactivate ? (2 * changeTime) : changeTime));
		timer.reset();
	}

	public float CalculateOpacity() {
		float result = 0;
		if (Score.multiplier > 1) {
			// Multiplier / 10; for example, a multiplier of 3 gives 0.3.
			result = 1f * Score.multiplier / 10f;
		}
		return result;
	}
	
	@Override
	public void reset(){
		super.reset();
		deactivate = false;
		timer.reset();
	}
}
