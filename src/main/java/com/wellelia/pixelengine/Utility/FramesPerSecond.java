package com.wellelia.pixelengine.Utility;

/**
 * The registry's frame and update counters. The given code only creates them.
 */
public class FramesPerSecond {
	public FramesPerSecond() {
	}
}
