/*
 * An effect that, while the owner's red channel exceeds 0.6, alternately raises and lowers its
 * alpha by a random 0.1 to 0.35 on each update.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Utility.Utility;

public class EffectFlicker extends Effect {

	private int sign;

	public EffectFlicker() {

	}

	@Override
	public void activate() {
		sign = 1;
	}

	@Override
	public void update() {
		if (mOwner.color.color[0] > .6f) {
			sign *= -1;
			mOwner.color.color[3] += sign
					* Utility.getRandomFloat(.1f, .35f);
		}
	}
}
