/*
 * Tracks the score, high score and rapid-mode multiplier as static state shared with
 * LevelSettings. Classic mode (mode 0) counts consecutive hits and resets to zero on a miss. Rapid
 * mode adds the current multiplier for each hit. update must be called regularly so the multiplier
 * decays over time. High scores are stored per mode, place and level.
 */
package com.wellelia.rapidtoss.Level;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.OpenFeint.OF;
import com.wellelia.rapidtoss.Sound.TossSound;

public class Score {
	public static int score = 0;
	public static int highScore = 0;
	public static int multiplier = 1;
	public static int multiplierCount = 1;
	
	public static int totalBalls = 0;
	public static int ballsIn = 0;
	
	/**
	 * Base decay interval in milliseconds. The timer is set to multTime divided by the multiplier.
	 */
	private static final long multTime = 3000;
	private static Timer multTimer = new Timer();
	
	public static void reset() {
		score = 0;
		multiplier = 1;
		multiplierCount = 1;
		highScore = 0;
		totalBalls = 0;
		ballsIn = 0;
	}
	
	public static void incrementScore() {
		if (LevelSettings.mode == 0) {
			score++;
		} else {
			// Each rapid hit raises the count. With the count starting at 1, the fourth hit
			// reaches a count of 5, giving a multiplier of 2.
			multiplierCount++;
			totalBalls++;
			ballsIn++;
			setMultiplier();
			
			score += multiplier;
		}
		if (score >= highScore) {
			highScore = score;
			// Marks the high score as achieved only once it reaches 3 in classic mode or 300 in
			// rapid mode.
			if (score >= (LevelSettings.mode == 0 ? 3 : 300)) {
				Global.achievedHighScore = true;
			}
		}
		
		// Applause plays in classic mode on a new best or on every fifth hit.
		if (LevelSettings.mode == 0 && (score >= highScore || score % 5 == 0)) {
			TossSound.applause();
		}
	}
	
	public static void missed() {
		if (LevelSettings.mode == 0) {
			// Classic mode plays an "aww" only when a streak of at least 5 is lost, or a streak
			// that had reached the high score.
			if (score > 0 && (score >= 5 || score >= highScore)) {
				TossSound.aww();
			}
			if (Global.isOpenFeintOn) {
				if (score == highScore && highScore > 0) {
					OF.submitScore(highScore, LevelSettings.mode, LevelSettings.place, LevelSettings.levelNumber);
				}
			}
			score = 0;
		} else {
			totalBalls++;
		}
	}	
	
	public static void loadHighScore() {
		DebugLog.e("Score", "Highscore loaded");
		highScore = ((TossDatabase) ObjectRegistry.gameDatabase).getHighScore(LevelSettings.mode, LevelSettings.place, LevelSettings.levelNumber);
	}
	
	public static void saveHighScore() {
		DebugLog.e("Score", "Highscore saved");
		((TossDatabase) ObjectRegistry.gameDatabase).saveHighScore(LevelSettings.mode, LevelSettings.place, LevelSettings.levelNumber, highScore);
	}
	
	/**
	 * Each time the timer runs out, the count drops by one. This lowers the multiplier step by
	 * step until it returns to 1.
	 */
	public static void update() {
		multTimer.update();
		if (multTimer.isTimeUp()) {
			if (multiplierCount > 1) {
				multiplierCount--;
				setMultiplier();
			}
		}
	}
	
	/**
	 * The multiplier is count/4 + 1. For example, a count of 8 gives 3 and a decay interval of
	 * 1000 ms, so higher multipliers decay faster.
	 */
	private static void setMultiplier() {
		multTimer.reset();
		multiplier = (multiplierCount / 4) + 1;
		multTimer.set(multTime / multiplier);
	}
}
