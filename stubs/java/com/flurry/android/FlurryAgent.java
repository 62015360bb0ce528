// Stand-in for the Flurry analytics SDK: keeps the session state and the events given, and logs them.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FlurryAgent {
	public static boolean sessionOn;
	public static String versionName;
	public static final List<String> events = new ArrayList<String>();

	public static void onStartSession(Context context, String apiKey) {
		sessionOn = true;
		Log.e("FlurryAgent", "session start");
	}

	public static void setVersionName(String name) {
		versionName = name;
	}

	public static void onEndSession(Context context) {
		sessionOn = false;
		Log.e("FlurryAgent", "session end");
	}

	public static void onEvent(String event) {
		synchronized (events) {
			events.add(event);
		}
		Log.e("FlurryAgent", "event " + event);
	}
}
