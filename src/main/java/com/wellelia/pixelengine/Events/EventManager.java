package com.wellelia.pixelengine.Events;

import java.util.ArrayList;

/**
 * Each update evaluates the queued events in the order they were added, then recycles them.
 * Events added while these evaluate wait for the next update.
 */
public class EventManager {
	private ArrayList<Event> mQueued = new ArrayList<Event>();
	private ArrayList<Event> mEvaluating = new ArrayList<Event>();

	public void add(Event event) {
		mQueued.add(event);
	}

	public void update() {
		ArrayList<Event> events = mQueued;
		mQueued = mEvaluating;
		mEvaluating = events;

		for (int i = 0; i < events.size(); i++) {
			Event event = events.get(i);
			event.evaluate();
			event.recycle();
		}
		events.clear();
	}
}
