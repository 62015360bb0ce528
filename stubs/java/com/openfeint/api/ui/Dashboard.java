// Stand-in for the OpenFeint SDK: the dashboard UI. Opening a leaderboard only logs it.
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	public static String lastLeaderboard;

	public static void openLeaderboard(String leaderboardId) {
		lastLeaderboard = leaderboardId;
		Log.e("Dashboard", "open leaderboard " + leaderboardId);
	}
}
