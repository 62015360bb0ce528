package com.wellelia.rapidtoss.Level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Sound.LibrarySound;
import com.wellelia.pixelengine.Sound.SoundSystemSoundPool;
import com.wellelia.pixelengine.Utility.TimeSystem;
import com.wellelia.rapidtoss.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	@Before
	public void setUp() {
		ObjectRegistry.soundSystem = new SoundSystemSoundPool(RuntimeEnvironment.getApplication());
		ObjectRegistry.soundLibrary = new LibrarySound();
		Score.reset();
	}

	@After
	public void tearDown() {
		LevelSettings.mode = 0;
		Global.achievedHighScore = false;
	}

	private static void update(long ms) {
		TimeSystem.ElapsedTime = ms;
		Score.update();
	}

	// Rapid: counts 1-3 give x1, 4-7 x2, 8 x3; the timer (3000 / multiplier) takes one count per
	// expiry, never below 1; a miss only counts the throw.
	@Test
	public void rapidMultiplierRisesAndDecays() {
		LevelSettings.mode = 1;
		for (int m : new int[] { 1, 1, 2, 2, 2, 2, 3 }) {
			Score.incrementScore();
			assertEquals(m, Score.multiplier);
		}
		assertEquals(13, Score.score);
		update(999);
		assertEquals(3, Score.multiplier);
		update(1);
		assertEquals(2, Score.multiplier);
		update(60000);
		assertEquals(6, Score.multiplierCount);
		for (int i = 0; i < 8; i++) {
			update(60000);
		}
		assertEquals(1, Score.multiplierCount);
		assertEquals(1, Score.multiplier);
		Score.missed();
		assertEquals(13, Score.score);
		assertEquals(8, Score.totalBalls);
		assertEquals(7, Score.ballsIn);
	}

	// Classic: one point a score, a streak of 3 is a good score, a miss ends the streak but not the best.
	@Test
	public void classicMissEndsTheStreak() {
		LevelSettings.mode = 0;
		Score.incrementScore();
		Score.incrementScore();
		Score.incrementScore();
		assertEquals(3, Score.score);
		assertTrue(Global.achievedHighScore);
		Score.missed();
		Score.incrementScore();
		assertEquals(1, Score.score);
		assertEquals(3, Score.highScore);
		assertEquals(1, Score.multiplier);
	}
}
