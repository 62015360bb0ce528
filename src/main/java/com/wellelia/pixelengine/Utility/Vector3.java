/*
 * A mutable three-float vector whose setters overwrite all components, from values or another
 * vector.
 */
package com.wellelia.pixelengine.Utility;

public class Vector3 {
	public float X, Y, Z;

	public Vector3() {
	}

	public void setVector(float x, float y, float z) {
		X = x;
		Y = y;
		Z = z;
	}

	public void setVector(Vector3 vector) {
		X = vector.X;
		Y = vector.Y;
		Z = vector.Z;
	}
}
