/*
 * Runs EntityBall through MyEntityManager updates with a fixed bin and fixed level settings to
 * check scoring, misses and bounces. It then calls FakeCollision directly, and projects an
 * EntityFake3D through a recording render system. eventManager is replaced by a subclass that
 * stores events instead of running them, so the test sees which event each ball raised.
 */
package com.wellelia.rapidtoss.Fake3DMagic;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.CameraEntity;
import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.Events.Event;
import com.wellelia.pixelengine.Events.EventManager;
import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.Graphics.RenderSystem;
import com.wellelia.pixelengine.Graphics.Renderer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.TimeSystem;
import com.wellelia.rapidtoss.Action.TestAction;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.EntityBin;
import com.wellelia.rapidtoss.Entity.EntityFake3D;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Events.EventMiss;
import com.wellelia.rapidtoss.Events.EventScore;
import com.wellelia.rapidtoss.GameHarness;
import com.wellelia.rapidtoss.Level.LevelSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FakePhysicsTest extends GameHarness {
	MyEntityManager m = new MyEntityManager();

	/**
	 * Each ball is 30 x 30 at depth 600, the bin's depth, with wind off and a TestAction, and is
	 * added to the manager under test.
	 */
	EntityBall ball(float x, float y, float vx, float vy) {
		EntityBall b = new EntityBall();
		b.setWidth(30);
		b.setHeight(30);
		b.setPosition(x, y, 600);
		b.velocity.setVector(vx, vy, 0);
		b.isInGame = true;
		b.isWind = false;
		b.addAIAction(new TestAction());
		m.add(b);
		return b;
	}

	void run(EntityBall b) {
		// Capped at 300 frames, and stops once the ball leaves play or the manager is empty.
		for (int i = 0; i < 300 && m.getCount() > 0 && b.isInGame; i++) {
			m.update();
		}
	}

	// Classic round rules: in the bin scores, two bounces outside miss, rim and wall bounce back.
	@Test
	public void binFloorRimAndWall() throws Exception {
		boot();
		List<Event> events = new ArrayList<Event>();
		ObjectRegistry.eventManager = new EventManager() {
			public void add(Event e) {
				events.add(e);
			}
		};
		ObjectRegistry.entityManager = m;
		LevelSettings.mode = 0;
		LevelSettings.targetDistance = 600;
		LevelSettings.gravityForce = 2000;
		LevelSettings.airTime = 1.2f;
		EntityBin bin = LevelSettings.bin = new EntityBin();
		bin.setWidth(140);
		bin.binWidth = 100;
		bin.binHeight = 100;
		bin.setPosition(0, 0, 600);
		TimeSystem.ElapsedTime = 20;

		// Falling straight down onto the bin centre at x 0 scores with accuracy 1, raises one
		// EventScore and removes the ball.
		EntityBall in = ball(0, 300, 0, 0);
		run(in);
		assertEquals(0, m.getCount());
		assertTrue(in.isIn);
		assertEquals(1, in.accuracy, 1e-4f);
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof EventScore);
		assertTrue(LevelSettings.classicReady);

		events.clear();
		// x 200 is past the bin's half width of 70, so the ball bounces twice on the floor and
		// misses. It stays managed for a while and is gone within 60 more frames.
		EntityBall out = ball(200, 300, 0, 0);
		run(out);
		assertEquals(2, out.numBounces);
		assertFalse(out.isInGame);
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof EventMiss);
		assertEquals(1, m.getCount());
		for (int i = 0; i < 60; i++) {
			m.update();
		}
		assertEquals(0, m.getCount());

		FakeCollision fc = new FakeCollision();
		EntityBall outer = ball(-60, 115, 0, -300), inner = ball(-45, 115, 0, -300), wall = ball(-65, 50, 600, -100);
		// Each ball is checked twice, so the totals also cover a second check on a ball that has
		// already bounced.
		for (int i = 0; i < 2; i++) {
			fc.fakeCollision(outer, bin);
			fc.fakeCollision(inner, bin);
			fc.fakeCollision(wall, bin);
		}
		float[] got = { outer.velocity.X, outer.velocity.Y, outer.position.Y, inner.velocity.X, inner.accuracy, wall.velocity.X, wall.velocity.Y, wall.position.X };
		// outer at -60 is sent outward (-150) and inner at -45 inward (+150). inner's accuracy is
		// 1 - 45 / 70, its distance over the bin's half width.
		assertArrayEquals(new float[] { -150, 200, 110, 150, 1 - 45 / 70f, -210, 35, -60 }, got, 1e-3f);
		// A ball bounced off the rim or wall stops being collidable and is not counted as in.
		assertFalse(outer.isIn || outer.mIsCollidable || wall.mIsCollidable || wall.isIn);
		assertTrue(inner.isIn);
		assertEquals(3, outer.numBounces + inner.numBounces + wall.numBounces);
	}

	// EntityFake3D draws projected (ProcessDepth) and leaves the entity as it was.
	@Test
	public void depthProjectionOnlyWhileScheduled() {
		ContextParameters c = ObjectRegistry.contextParameters = new ContextParameters();
		c.gameHeight = 800;
		List<float[]> seen = new ArrayList<float[]>();
		ObjectRegistry.renderSystem = new RenderSystem() {
			public void scheduleForDraw(DrawableObject o) {
				seen.add(new float[] { o.position.X, o.position.Y, o.imageScale.getEffectValueX(), ((Entity) o).entityScale.getBase() });
			}

			public void beginGroup(boolean isOn) {
			}

			public void swap(Renderer r, CameraEntity camera) {
			}
		};
		// The camera angle is static state in ProcessDepth and is set before drawing.
		ProcessDepth.setCameraAngle(45);
		EntityFake3D e = new EntityFake3D();
		e.setPosition(100, 200, 400);
		e.imageScale.setBaseValue(2);
		e.scheduleForDraw();
		e.scheduleForDraw();
		// At depth 400 the entity scale is 0.5, which halves x to 50 and the image scale of 2 to
		// 1.
		assertArrayEquals(new float[] { 50, -140, 1, 0.5f }, seen.get(0), 1e-3f);
		// A second draw gives the same values, so projection does not build up across draws.
		assertArrayEquals(seen.get(0), seen.get(1), 0);
		// After drawing, position and scales are back to what was set.
		assertArrayEquals(new float[] { 100, 200, 400, 2, 2, 1 },
				new float[] { e.position.X, e.position.Y, e.position.Z, e.imageScale.getEffectValueX(), e.imageScale.getEffectValueY(), e.entityScale.getBase() }, 0);
	}
}
