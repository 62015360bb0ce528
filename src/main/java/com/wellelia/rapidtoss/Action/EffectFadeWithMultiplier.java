/*
 * An effect that eases its owner's alpha toward an opacity set by the score multiplier,
 * interpolating linearly over a 400-unit timer. update re-targets when the multiplier count
 * changes, when the count is 1, or after release. hold freezes all updates and release resumes
 * them with a forced re-target, which EffectLightenScreen uses while it changes the same alpha.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.rapidtoss.Level.Score;

public class EffectFadeWithMultiplier extends Effect {

	private float last = 0;

	private float changeTime = 400;
	private float increment = 0;
	private float target = 0;
	private float start = 0;

	private boolean wait = false;
	private boolean reset = false;
	
	private Timer timer = new Timer();

	public EffectFadeWithMultiplier() {

	}

	@Override
	public void activate() {
		
		last = Score.multiplier;
	}

	public void hold() {
		wait = true;
	}

	public void release() {
		wait = false;
		reset = true;
	}

	@Override
	public void update() {
		if(!wait){
			if (Score.multiplierCount == 1 || reset || last != Score.multiplierCount) {
				last = Score.multiplierCount;
				setTarget();
			} 
			
			// Once the timer expires, alpha is pinned to the target until the next re-target.
			if (timer.isTimeUp()) {
				mOwner.color.color[3] = target;
			} else {
				mOwner.color.color[3] = start
						+ (increment * timer.getElapsed() / timer
								.getTargetTime());
			}

			timer.update();	
		}
	}

	public void setTarget() {
		target = CalculateOpacity();
		start = mOwner.color.color[3];

		increment = target - mOwner.color.color[3];

		timer.set((long) changeTime);
		timer.reset();

		reset = false;

	}

	public float CalculateOpacity() {
		float result = 0;
		if (Score.multiplier > 1) {
			// multiplierCount / 40 when the multiplier exceeds 1; for example, a count of 10 gives
			// 0.25. Any multiplier of 1 or less gives 0.
			result = 1f * Score.multiplierCount / 40f;
		}
		return result;
	}
	
	@Override
	public void reset(){
		super.reset();
		wait = false;
		reset = false;
	}
}
