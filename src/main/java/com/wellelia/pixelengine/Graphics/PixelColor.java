package com.wellelia.pixelengine.Graphics;

/**
 * An RGBA colour. Values may leave [0, 1]; the render system clamps them when drawing.
 */
public class PixelColor {
	public float[] color = new float[4];

	public PixelColor() {
		reset();
	}

	public void setColor(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	/** Opaque white. */
	public void reset() {
		setColor(1f, 1f, 1f, 1f);
	}
}
