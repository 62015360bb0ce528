package com.wellelia.pixelengine.VibrationSystem;

import android.content.Context;
import android.os.Vibrator;

/**
 * Holds the device's vibrator service, looked up when the engine is created.
 */
public class VibrationSystem {
	private Vibrator mVibrator;

	public VibrationSystem(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
}
