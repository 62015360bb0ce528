/*
 * An effect that lowers its owner's alpha by percent, floored at 0, over a 150-unit timer and then
 * deactivates. While it runs it holds the linked EffectFadeWithMultiplier, if one is set. On
 * deactivation it releases that effect, which then re-targets from the new alpha.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.Affects.Affect;
import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Utility.Timer;

public class EffectLightenScreen extends Effect {

	EffectFadeWithMultiplier blackScreenEffect;

	private float changeTime = 150;
	private float increment = 0;
	private float target = 0;
	private float start = 0;

	private Timer timer = new Timer();

	private float percent = 1;

	public EffectLightenScreen() {
		onDuplicateType = Affect.Return;
	}

	public void setBlackScreenEffect(EffectFadeWithMultiplier effect) {
		blackScreenEffect = effect;
	}

	public void setPercent(float p) {
		percent = p;
	}

	@Override
	public void activate() {
		if (blackScreenEffect != null)
			blackScreenEffect.hold();
		mIsActive = true;
		setTarget(Math.max(mOwner.color.color[3] - percent, 0));
	}

	public void setTarget(float t) {

		target = t;

		start = mOwner.color.color[3];

		increment = target - start;

		timer.set((long) changeTime);
		timer.reset();

	}

	@Override
	public void update() {
		if (timer.isTimeUp()) {
			mOwner.color.color[3] = target;
			deactivate();
		} else {

			// Linear interpolation: with start 0.8, target 0 and 75 of 150 units elapsed, alpha is
			// 0.8 + (-0.8 × 0.5) = 0.4.
			mOwner.color.color[3] = start
					+ (increment * timer.getElapsed() / timer.getTargetTime());
		}

		timer.update();
	}

	@Override
	public void deactivate() {
		super.deactivate();
		if (blackScreenEffect != null)
			blackScreenEffect.release();
	}
	
	@Override
	public void reset(){
		super.reset();
		timer.reset();
		// percent returns to 1, so a value from setPercent lasts only until the next reset.
		percent = 1;
	}
}
