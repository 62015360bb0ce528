/*
 * Sends error messages to Android's Log only while a static switch, initially on, allows it.
 */
package com.wellelia.pixelengine.Utility;

import android.util.Log;

public class DebugLog {
	private static boolean sDebugLogging = true;

	public static void setDebugLogging(boolean on) {
		sDebugLogging = on;
	}

	public static void e(String tag, String msg) {
		if (sDebugLogging) {
			Log.e(tag, msg);
		}
	}
}
