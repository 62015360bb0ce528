package com.wellelia.pixelengine.Utility;

/**
 * A scale per axis: the base value, and the effect value that is used for drawing. Setting a base
 * sets its effect value too; reset() puts the effect values back to the bases.
 */
public class ObjScale {
	private float mBaseX, mBaseY;
	private float mEffectX, mEffectY;

	public void setBaseValue(float value) {
		setBaseValueX(value);
		setBaseValueY(value);
	}

	public void setBaseValueX(float value) {
		mBaseX = value;
		mEffectX = value;
	}

	public void setBaseValueY(float value) {
		mBaseY = value;
		mEffectY = value;
	}

	public float getBase() {
		return mBaseX;
	}

	public float getEffectValue() {
		return mEffectX;
	}

	public float getEffectValueX() {
		return mEffectX;
	}

	public float getEffectValueY() {
		return mEffectY;
	}

	public void reset() {
		mEffectX = mBaseX;
		mEffectY = mBaseY;
	}
}
