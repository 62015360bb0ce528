package com.wellelia.pixelengine.Utility;

/**
 * The registry's frame and update counters, created with the engine; they hold no count.
 */
public class FramesPerSecond {
	public FramesPerSecond() {
	}
}
