package com.wellelia.pixelengine.Utility;

public class Vector2 {
	public float X, Y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		X = x;
		Y = y;
	}

	public static float getDistance(Vector2 a, Vector2 b) {
		float dx = a.X - b.X;
		float dy = a.Y - b.Y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void addXY(float x, float y) {
		X += x;
		Y += y;
	}

	/**
	 * Writes this vector scaled to length 1 into out, which may be this vector itself.
	 */
	public void getUnitVector(Vector2 out) {
		float length = (float) Math.sqrt(X * X + Y * Y);
		out.X = X / length;
		out.Y = Y / length;
	}
}
