// Stand-in for the OpenFeint SDK: a score submission. Keeps the best score per leaderboard id in memory.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Score {
	public static final Map<String, Long> best = new HashMap<String, Long>();

	public final long score;
	public final String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		boolean newHigh;
		synchronized (best) {
			Long old = best.get(leaderboard.resourceID);
			newHigh = old == null || score > old;
			if (newHigh)
				best.put(leaderboard.resourceID, score);
		}
		cb.onSuccess(newHigh);
	}

	public static abstract class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);
		public abstract void onFailure(String exceptionMessage);
	}
}
