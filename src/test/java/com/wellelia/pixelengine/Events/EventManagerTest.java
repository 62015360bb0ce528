/*
 * Checks that EventManager runs queued events once, in the order added, and then returns them to
 * the pool. Note events log their text and may queue a follow-up event while running. The log and
 * the manager are static, and the test swaps in its own SuperPool and restores the old one in
 * finally, so only the Notes made here come back from the pool.
 */
package com.wellelia.pixelengine.Events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.SuperPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class EventManagerTest {
	static List<String> log = new ArrayList<String>();
	static EventManager manager = new EventManager();

	public static class Note extends Event {
		String text;
		Event next;
		@Override
		public void evaluate() {
			log.add(text);
			// Queueing from inside evaluate is how c is added in the middle of an update.
			if (next != null) manager.add(next);
		}
		@Override
		public void reset() {
			// Clearing both fields lets a recycled Note come back blank, as the final assertion
			// checks.
			text = null;
			next = null;
		}
	}

	static Note note(String text) {
		// Notes come from the pool so that recycling them after they run can be seen through later
		// gets.
		Note n = ObjectRegistry.superPool.get(Note.class);
		n.text = text;
		return n;
	}

	// EventManager: events run once in the order added, then go back to the pool; one added meanwhile waits a frame.
	@Test
	public void eventsRunInOrderThenPooled() {
		SuperPool old = ObjectRegistry.superPool;
		ObjectRegistry.superPool = new SuperPool();
		try {
			Note a = note("a"), b = note("b"), c = note("c");
			a.next = c;
			manager.add(a);
			manager.add(b);
			// Only a and b run: c, queued while a ran, is held for a later update.
			manager.update();
			assertEquals("[a, b]", log.toString());
			manager.update();
			// After two more updates c has run exactly once, and a and b have not run again.
			manager.update();
			assertEquals("[a, b, c]", log.toString());
			Set<Object> back = new HashSet<Object>();
			// Three gets returning exactly a, b and c show that every event that ran was recycled.
			for (int i = 0; i < 3; i++) back.add(ObjectRegistry.superPool.get(Note.class));
			assertEquals(new HashSet<Object>(Arrays.asList(a, b, c)), back);
			assertTrue(a.text == null && a.next == null);
		} finally {
			ObjectRegistry.superPool = old;
		}
	}
}
