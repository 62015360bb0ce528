package com.wellelia.pixelengine.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.DrawableObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UtilityTest {
	// Timer: up at elapsed >= target, stays up (no re-arm) until reset; set/setElapsed.
	@Test
	public void timerCountsFrameTimeToItsTarget() {
		Timer t = new Timer(100);
		TimeSystem.ElapsedTime = 60;
		t.update();
		assertFalse(t.isTimeUp());
		t.update();
		t.update();
		assertTrue(t.isTimeUp());
		assertEquals(180, t.getElapsed());
		t.reset();
		assertFalse(t.isTimeUp());
		t.set(40);
		t.setElapsed(40);
		assertTrue(t.isTimeUp());
	}

	// TimeSystem: a periodic timer is up on one frame per period and keeps the time past it.
	@Test
	public void periodicTimersTickOncePerPeriod() throws Exception {
		TimeSystem ts = new TimeSystem();
		Field last = TimeSystem.class.getDeclaredField("mLastUpdate");
		last.setAccessible(true);
		String ups = "";
		for (int i = 1; i <= 8; i++) {
			last.setLong(ts, System.nanoTime() / 1000000 - 20);
			ts.update(false);
			ups += (ts.timer50.isTimeUp() ? "5" : "-") + (ts.timer150.isTimeUp() ? "1" : "-");
		}
		assertEquals("----5---5-----51", ups);
		ts.update(true);
		assertEquals(0, TimeSystem.ElapsedTime);
	}

	// getRandomInt excludes max; getUnitVector may write into its own vector.
	@Test
	public void randomIntAndUnitVector() {
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 1000; i++) {
			seen[Utility.getRandomInt(0, 3)] = true;
			assertEquals(5, Utility.getRandomInt(5, 6));
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
		Vector2 v = new Vector2(3, 4);
		v.getUnitVector(v);
		assertEquals(0.6f, v.X, 1e-6);
		assertEquals(0.8f, v.Y, 1e-6);
	}

	// LinkedList: nodes removed while walking (first, middle, tail) do not stop the walk; add after removing the tail.
	@Test
	public void linkedListRemovalWhileWalking() {
		LinkedList list = new LinkedList();
		for (int i = 1; i <= 4; i++) list.add(i);
		String walked = "";
		for (LinkedListNode n = list.getRoot(); n != null; n = n.Next) {
			walked += n.object;
			if ((Integer) n.object != 3) list.remove(n);
		}
		assertEquals("1234", walked);
		list.add(5);
		assertEquals(3, list.getRoot().object);
		assertEquals(5, list.getRoot().Next.object);
		assertNull(list.getRoot().Next.Next);
	}

	ObjectManager om = new ObjectManager();
	List<String> log = new ArrayList<String>();

	class Obj extends DrawableObject {
		final String name;
		Runnable onUpdate;

		Obj(String n) {
			name = n;
		}

		@Override
		public void update() {
			log.add(name);
			if (onUpdate != null) onUpdate.run();
		}

		// Like an Entity, a recycled member removes itself.
		@Override
		public void recycle() {
			om.remove(this);
			log.add("r" + name);
		}
	}

	// ObjectManager: a member removed during a pass is skipped, one added joins the next pass; recycle empties it.
	@Test
	public void objectManagerPassesAndRecycle() {
		Obj a = new Obj("a"), b = new Obj("b"), c = new Obj("c"), d = new Obj("d");
		a.onUpdate = () -> {
			om.remove(b);
			om.add(d);
		};
		om.add(a);
		om.add(b);
		om.add(c);
		om.update();
		a.onUpdate = null;
		om.update();
		om.recycle();
		om.update();
		assertEquals("[a, c, a, c, d, ra, rc, rd]", log.toString());
		assertEquals(0, om.getCount());
	}
}
