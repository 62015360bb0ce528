// Stand-in for Amazon's Kiwi DRM licence check (Amazon Appstore SDK). It always refuses: no setting passes it.
package com.amazon.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

public class Kiwi {
	public static void onCreate(Activity activity, boolean checkLicense) {
		Log.e("Kiwi", "This application is not licensed.");
		activity.finish();
	}

	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { return false; }
	public static Dialog onCreateDialog(Activity activity, int dialogId) { return null; }
	public static void onDestroy(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onStart(Activity activity) {}
	public static void onStop(Activity activity) {}
}
