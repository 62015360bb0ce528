package com.wellelia.pixelengine.Effects;

/**
 * ChangeColorEffect on red, green and blue only; alpha is left to other effects.
 */
public class ChangeJustColorEffect extends ChangeColorEffect {
	public ChangeJustColorEffect() {
		mChannels = 3;
	}
}
