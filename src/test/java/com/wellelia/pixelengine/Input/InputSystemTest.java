/*
 * Feeds MotionEvents and key events into InputSystem and reads its inputEvents list after each
 * update, to check how touches become pointer events. frame() calls update first, so it returns
 * what game code would see in that frame. viewHeight is set to 800 so that the flipped Y is 800
 * minus the touch Y, and the old ContextParameters are put back in finally.
 */
package com.wellelia.pixelengine.Input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.LinkedListNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputSystemTest {
	InputSystem in = new InputSystem();

	void touch(int action, float x, float y) {
		in.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** One update; what this frame lists. */
	List<Object> frame() {
		in.update();
		List<Object> seen = new ArrayList<Object>();
		// Walks the list from its root through Next to collect the events of this frame in order.
		for (LinkedListNode n = in.inputEvents.getRoot(); n != null; n = n.Next) seen.add(n.object);
		return seen;
	}

	String state(Object p) {
		InputEventPointer e = (InputEventPointer) p;
		// Gives state, origin, current and up as one string so that one assertion checks a whole
		// pointer.
		return e.state + " " + e.origin.X + "," + e.origin.Y + " " + e.current.X + "," + e.current.Y + " " + e.up.X + "," + e.up.Y;
	}

	// InputSystem: y flipped up, one pointer per gesture listed from down to up, events kept one frame, keys once, resetPointers forgets the gesture.
	@Test
	public void eventsLastOneFrameAndPointersFollowAGesture() {
		ContextParameters old = ObjectRegistry.contextParameters;
		ObjectRegistry.contextParameters = new ContextParameters();
		ObjectRegistry.contextParameters.viewHeight = 800;
		try {
			touch(MotionEvent.ACTION_DOWN, 10, 100);
			in.inputEvents.add(new InputEventKey(KeyEvent.KEYCODE_BACK));
			// Touch and key events queued before an update are not yet listed.
			assertNull(in.inputEvents.getRoot());
			List<Object> f = frame();
			assertEquals(2, f.size());
			Object p = f.get(0);
			// Touch Y 100 becomes 800 - 100 = 700. up stays 0,0 until the release.
			assertEquals("DownEvent 10.0,700.0 10.0,700.0 0.0,0.0", state(p));
			assertEquals(KeyEvent.KEYCODE_BACK, ((InputEventKey) f.get(1)).mKeyCode);
			touch(MotionEvent.ACTION_MOVE, 20, 200);
			f = frame();
			assertEquals(1, f.size());
			// The move updates the same pointer object, which is listed alone as the gesture's
			// only entry.
			assertSame(p, f.get(0));
			assertEquals("MoveEvent 10.0,700.0 20.0,600.0 0.0,0.0", state(p));
			touch(MotionEvent.ACTION_UP, 30, 300);
			assertSame(p, frame().get(0));
			// Release at Y 300 becomes 500, and it sets both current and up while origin stays at
			// the down point.
			assertEquals("UpEvent 10.0,700.0 30.0,500.0 30.0,500.0", state(p));
			// After the frame that showed the release, nothing is listed.
			assertEquals(0, frame().size());
			touch(MotionEvent.ACTION_DOWN, 1, 790);
			touch(MotionEvent.ACTION_UP, 2, 780);
			f = frame();
			assertEquals(1, f.size());
			// A down and up in one frame give a single UpEvent: 790 and 780 flip to 10 and 20.
			assertEquals("UpEvent 1.0,10.0 2.0,20.0 2.0,20.0", state(f.get(0)));
			touch(MotionEvent.ACTION_DOWN, 5, 5);
			frame();
			touch(MotionEvent.ACTION_MOVE, 6, 6);
			// After resetPointers, the release of the forgotten gesture produces no pointer, so
			// only the key is listed.
			in.resetPointers();
			touch(MotionEvent.ACTION_UP, 5, 5);
			in.inputEvents.add(new InputEventKey(KeyEvent.KEYCODE_MENU));
			f = frame();
			assertEquals(1, f.size());
			assertEquals(KeyEvent.KEYCODE_MENU, ((InputEventKey) f.get(0)).mKeyCode);
		} finally {
			ObjectRegistry.contextParameters = old;
		}
	}
}
