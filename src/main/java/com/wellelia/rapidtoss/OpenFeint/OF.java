/*
 * Sends a score to an OpenFeint leaderboard chosen from a nested table of leaderboard IDs indexed
 * by mode, place and level. A bad index is logged and a default ID is used instead, so a score is
 * always submitted. The submission runs through a callback: success is only logged, and failure
 * shows a short toast on the game activity and logs.
 */
package com.wellelia.rapidtoss.OpenFeint;

import android.widget.Toast;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class OF {

/**
 * Indexed [mode][place-1][level-1] with 2 modes, 5 places and 5 levels, so mode 0, place 2, level
 * 3 gives lbID[0][1][2], "955326".
 */
public static final String[][][] lbID={
			{
					{"955166","955266","955276","955286","955296"},
					{"955306","955316","955326","955336","955346"},
					{"955446","955456","955466","955476","955486"},
					{"955496","955506","955516","955526","955536"},
					{"955546","955556","955566","955576","955586"}
			},
			{
					{"955596","955606","955616","955626","955636"},
					{"955646","955656","955666","955676","955686"},
					{"955696","955706","955716","955726","955736"},
					{"955746","955756","955766","955776","955786"},
					{"955796","955806","955816","955826","955836"}
			}
};

public static void submitScore(int score, int mode, int place, int level){
	//fallback leaderboard if the indices are out of range
	String chosenLBID="955796";
	
	// Place 0 or level 6 gives an index outside 0..4, and mode 2 is outside 0..1; the exception is
	// caught and the default ID set above is kept.
	try{
		//place and level are 1-based
		chosenLBID=lbID[mode][place-1][level-1];
	}catch(Exception e){
		DebugLog.e("OF", e.toString());
	}
	
	Score openFeintScore = new Score(score, null);
	Leaderboard leaderboard = new Leaderboard(chosenLBID);
	DebugLog.e("MyOpenFeint", "submitScore()");
	openFeintScore.submitTo(leaderboard, new Score.SubmitToCB() {
		@Override
		public void onSuccess(boolean newHighScore) {
			DebugLog.e("MyOpenFeint", "submitScore() success!");
		}
		
		@Override
		public void onFailure(String exceptionMessage) {
			// The toast needs the activity held in ObjectRegistry, so that must be set before a
			// failure reports.
			Toast.makeText(ObjectRegistry.gameActivity, "Error (" + exceptionMessage + ") posting score.", Toast.LENGTH_SHORT).show();
			DebugLog.e("MyOpenFeint", "submitScore() fail!");
		}
	});
}
}
