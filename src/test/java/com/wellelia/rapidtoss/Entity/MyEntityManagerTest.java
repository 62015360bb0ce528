package com.wellelia.rapidtoss.Entity;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.PlayHarness;

import org.junit.Test;

public class MyEntityManagerTest extends PlayHarness {
	@Test // job 6 rule: BACK's recycle forgets the waiting ball, the black screen and the bin, so a level played again gets a ball
	public void levelPlayedAgainAfterBackGetsABall() throws Exception {
		boot();
		startLevel(1, 1);
		MyEntityManager em = (MyEntityManager) ObjectRegistry.entityManager;
		assertNotNull(em.availableBall);
		back();
		assertFalse(em.isLevelOn());
		assertNull(em.availableBall);
		assertNull(em.blackScreen);
		assertEquals(0, em.getCount());
		startLevel(1, 1);
		assertTrue(em.availableBall.isTouchable);
		toss(240, 450);
		frames(120, 16);
		assertEquals(1, Score.score);
	}
}
