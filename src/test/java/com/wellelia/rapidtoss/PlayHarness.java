package com.wellelia.rapidtoss;

import com.wellelia.rapidtoss.Level.LevelSettings;

import org.junit.After;

/** GameHarness with steps into a classic round; leaves no round on for the next test. */
public abstract class PlayHarness extends GameHarness {
	@After
	public void endRound() {
		LevelSettings.gameStarted = false;
		MyGameThread.startGame = false;
	}

	/** Picks a classic level as its level button does, then lets the ball slide in. */
	protected void startLevel(int place, int level) {
		LevelSettings.place = place;
		Global.menuScreen.deactivate();
		Global.menuClassicScreen.activate();
		Global.menuClassicScreen.doScreenAction(level);
		frames(12, 16);
	}

	/** A swipe from the throw origin at no wind. */
	protected void toss(float x, float y) {
		LevelSettings.setWind(0);
		swipe(240, 750, x, y);
	}
}
