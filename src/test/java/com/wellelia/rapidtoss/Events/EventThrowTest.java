/*
 * Calls EventThrow.evaluate directly with hand-built pointers after PlayHarness boots and starts
 * level 1,1. It checks which throws launch the waiting ball and what velocity they give.
 */
package com.wellelia.rapidtoss.Events;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.PlayHarness;

import org.junit.Test;

public class EventThrowTest extends PlayHarness {
	// Throw origin at 480 x 800: (240, 50) in view pixels, Y up.
	private void evaluate(float x1, float y1, float x2, float y2) {
		InputEventPointer p = new InputEventPointer();
		p.origin.X = x1;
		p.origin.Y = y1;
		p.up.X = x2;
		p.up.Y = y2;
		EventThrow t = new EventThrow();
		t.set(p);
		t.evaluate();
	}

	@Test // job 6 rule: a throw starts within 200 of the origin, is longer than 80, not downward, on a touchable ball
	public void throwRejectsAndBoundaries() throws Exception {
		boot();
		startLevel(1, 1);
		MyEntityManager em = (MyEntityManager) ObjectRegistry.entityManager;
		EntityBall ball = em.availableBall;
		assertTrue(ball.isTouchable);
		// (441, 50) is 201 from the origin, one past the 200 limit.
		evaluate(441, 50, 441, 350);
		// A throw exactly 80 long is refused, because it must be longer than 80.
		evaluate(240, 50, 240, 130);
		// The release at Y 49 is below the start, so the throw is downward.
		evaluate(240, 50, 340, 49);
		ball.isTouchable = false;
		evaluate(240, 50, 240, 350);
		ball.isTouchable = true;
		// None of the refused throws used up the ball.
		assertSame(ball, em.availableBall);
		assertFalse(ball.isInGame);
		// 200 from the origin is allowed, and the length is 81. The ball is launched, leaves
		// availableBall and can no longer be touched.
		evaluate(440, 50, 440, 131);
		assertNull(em.availableBall);
		assertTrue(ball.isInGame && !ball.isTouchable);
		// The straight-up throw gives no sideways speed, and Z speed is targetDistance / airTime.
		assertEquals(0, ball.velocity.X, 0);
		assertEquals(LevelSettings.targetDistance / LevelSettings.airTime, ball.velocity.Z, 0.01f);
	}
}
