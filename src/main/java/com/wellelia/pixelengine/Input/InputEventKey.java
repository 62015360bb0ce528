/*
 * Carries a single key code for the input system's event list.
 */
package com.wellelia.pixelengine.Input;

public class InputEventKey {
	public int mKeyCode;

	public InputEventKey(int keyCode) {
		mKeyCode = keyCode;
	}
}
