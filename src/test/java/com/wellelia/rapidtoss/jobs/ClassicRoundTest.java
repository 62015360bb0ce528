/*
 * Plays one classic round from the main menu: the ball slides in before it can be touched, and the
 * flick tutorial stays until a real throw. A downward swipe does not throw, an upward toss scores
 * one, and BACK returns to the level menu with the new best.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.PlayHarness;

import org.junit.Test;

public class ClassicRoundTest extends PlayHarness {
	@Test // job 6: tutorial until the first throw, the ball slides in, an upward swipe throws it in, BACK shows the new best
	public void throwScoresAndBackShowsTheNewBest() throws Exception {
		boot();
		tapDrawn("button_classic_up");
		tapDrawn("label_office");
		tapDrawn("icon_office1");
		MyEntityManager em = (MyEntityManager) ObjectRegistry.entityManager;
		EntityBall ball = em.availableBall;
		assertTrue(LevelSettings.gameStarted);
		assertFalse(ball.isTouchable);
		// The ball starts below the screen; after ten frames it rests with its centre at its
		// scaled half height.
		assertTrue(ball.position.Y < 0);
		frames(10, 16);
		assertTrue(ball.isTouchable);
		assertEquals(ball.getScaledHalfHeight(), ball.position.Y, 0.001f);
		assertTrue(drawn().contains("tutorial_flick"));
		// A downward swipe keeps the ball in hand and throws nothing.
		swipe(240, 700, 240, 790);
		assertSame(ball, em.availableBall);
		assertFalse(ball.isInGame);
		toss(240, 450);
		assertNull(em.availableBall);
		assertTrue(ball.isInGame);
		assertFalse(drawn().contains("tutorial_flick"));
		// About two seconds of frames, time for the ball to land.
		frames(120, 16);
		assertEquals(1, Score.score);
		back();
		assertFalse(LevelSettings.gameStarted);
		assertTrue(Global.menuClassicScreen.isActive());
		// The best is drawn right after the trophy icon.
		assertEquals("1", drawn().get(drawn().indexOf("trophy_icon") + 1));
	}
}
