/*
 * Static helpers that share one Random for ints, floats and signed magnitudes, plus a check with
 * the Android package manager on whether a package is installed.
 */
package com.wellelia.pixelengine.Utility;

import android.content.pm.PackageManager;

import com.wellelia.pixelengine.ObjectRegistry;

import java.util.Random;

public class Utility {
	private static final Random sRandom = new Random();

	/**
	 * From min up to, not including, max.
	 */
	public static int getRandomInt(int min, int max) {
		// nextInt needs a positive bound, so max must exceed min; for example, (3, 6) yields 3, 4
		// or 5.
		return min + sRandom.nextInt(max - min);
	}

	public static float getRandomFloat(float min, float max) {
		return min + sRandom.nextFloat() * (max - min);
	}

	/**
	 * A magnitude between min and max with a random sign.
	 */
	public static float getRandomFloatRange(float min, float max) {
		float value = getRandomFloat(min, max);
		return tossCoin() ? value : -value;
	}

	public static boolean tossCoin() {
		return sRandom.nextBoolean();
	}

	public static boolean isApplicationInstalledByPackageName(String packageName) {
		try {
			ObjectRegistry.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
