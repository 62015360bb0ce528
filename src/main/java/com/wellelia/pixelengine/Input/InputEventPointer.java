package com.wellelia.pixelengine.Input;

import com.wellelia.pixelengine.Utility.Vector2;

/**
 * One touch gesture, in view pixels with Y up: origin where it went down, current where it is
 * now, up where it was released (set with the UpEvent state).
 */
public class InputEventPointer {
	public enum InputState {
		DownEvent, MoveEvent, UpEvent
	}

	public Vector2 origin = new Vector2();
	public Vector2 current = new Vector2();
	public Vector2 up = new Vector2();
	public InputState state = InputState.DownEvent;
}
