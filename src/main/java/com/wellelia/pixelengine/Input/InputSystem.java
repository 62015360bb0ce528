package com.wellelia.pixelengine.Input;

import android.view.MotionEvent;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.LinkedList;
import com.wellelia.pixelengine.Utility.LinkedListNode;

/**
 * Touches and keys from the UI thread are queued as they come; update(), once per engine frame,
 * drops last frame's inputEvents and takes the queue into them, in order.
 *
 * Keys: an InputEventKey (Start adds it with inputEvents.add) is in inputEvents on exactly one
 * frame, the one whose update() took it.
 *
 * Pointers (view pixels, Y up): one InputEventPointer per gesture, listed on every frame from the
 * update that takes its down to the update that takes its up, then no more. On the down frame its
 * state is DownEvent with origin = current = the down point; once a move is taken it is MoveEvent
 * with current = the latest point; on its last frame it is UpEvent with up = current = the release
 * point. A gesture that goes down and up between two updates is listed on one frame only, as an
 * UpEvent with origin and up. resetPointers() forgets the gesture that is down (it is not listed
 * again and its up is ignored) and the touches not yet taken.
 */
public class InputSystem {
	private final LinkedList mQueued = new LinkedList();
	private InputEventPointer mPointer;

	public LinkedList inputEvents = new EventList();
	public AccelerometerInput accelerometerInput = new AccelerometerInput();

	private static class Touch {
		int action;
		float x, y;
	}

	// What others add goes to the queue, so it waits for the next update().
	private class EventList extends LinkedList {
		@Override
		public void add(Object object) {
			mQueued.add(object);
		}

		void addNow(Object object) {
			super.add(object);
		}
	}

	public synchronized void update() {
		EventList events = (EventList) inputEvents;
		events.clear();
		if (mPointer != null) {
			events.addNow(mPointer);
		}

		LinkedListNode node;
		synchronized (mQueued) {
			node = mQueued.getRoot();
			mQueued.clear();
		}
		for (; node != null; node = node.Next) {
			if (node.object instanceof Touch) {
				takeTouch((Touch) node.object, events);
			} else {
				events.addNow(node.object);
			}
		}
	}

	private void takeTouch(Touch touch, EventList events) {
		switch (touch.action) {
		case MotionEvent.ACTION_DOWN:
			mPointer = new InputEventPointer();
			mPointer.origin.X = touch.x;
			mPointer.origin.Y = touch.y;
			mPointer.current.X = touch.x;
			mPointer.current.Y = touch.y;
			events.addNow(mPointer);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPointer != null) {
				mPointer.current.X = touch.x;
				mPointer.current.Y = touch.y;
				mPointer.state = InputEventPointer.InputState.MoveEvent;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPointer != null) {
				mPointer.current.X = touch.x;
				mPointer.current.Y = touch.y;
				mPointer.up.X = touch.x;
				mPointer.up.Y = touch.y;
				mPointer.state = InputEventPointer.InputState.UpEvent;
				mPointer = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mPointer = null;
			break;
		}
	}

	public synchronized void resetPointers() {
		mPointer = null;
		// Touches not taken yet (made while the engine was not running frames) are dropped too.
		synchronized (mQueued) {
			for (LinkedListNode node = mQueued.getRoot(); node != null; node = node.Next) {
				if (node.object instanceof Touch) {
					mQueued.remove(node);
				}
			}
		}
	}

	public void setScreenRotation(int rotation) {
		accelerometerInput.setScreenRotation(rotation);
	}

	/**
	 * UI thread. Android's y runs down from the top; here it runs up from the bottom.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		Touch touch = new Touch();
		touch.action = event.getActionMasked();
		touch.x = event.getX();
		touch.y = ObjectRegistry.contextParameters.viewHeight - event.getY();
		mQueued.add(touch);
		return true;
	}
}
