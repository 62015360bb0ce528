/*
 * Drives ButtonCallback through InputSystem with InputEventPointers built by hand. step queues an
 * event, updates input and then the buttons, so the buttons see that frame's events.
 * ContextParameters use gameScale 2 and a half view of 120 x 200 game units, so view (240, 400) is
 * the game origin. Only the first three face slots are filled.
 */
package com.wellelia.pixelengine.UI;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.Input.InputEventPointer.InputState;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonUI.ButtonState;

import org.junit.Test;

public class ButtonUITest {
	int calls;
	ButtonCallback b = new ButtonCallback();
	ButtonCallback beneath;
	int beneathCalls;
	DrawableImage[] faces = new DrawableImage[4];

	void step(InputEventPointer p) {
		if (p != null) {
			ObjectRegistry.inputSystem.inputEvents.add(p);
		}
		ObjectRegistry.inputSystem.update();
		b.update();
		if (beneath != null) {
			beneath.update();
		}
	}

	/** Down at (x1, y1), up at (x2, y2) in view pixels, Y up; the callbacks it caused. */
	int press(float x1, float y1, float x2, float y2) {
		int before = calls;
		InputEventPointer p = new InputEventPointer();
		p.origin.X = p.current.X = x1;
		p.origin.Y = p.current.Y = y1;
		step(p);
		// While the button is held, the image shown must be the face stored for its current state.
		assertSame(faces[b.mCurrentState.ordinal()], b.getImage());
		p.state = InputState.UpEvent;
		p.up.X = p.current.X = x2;
		p.up.Y = p.current.Y = y2;
		step(p);
		// A final step with no event is part of each press, and the calls are counted after it.
		step(null);
		return calls - before;
	}

	// Buttons: a press released inside calls back once and is taken; outside or not pressable none; hit test per space.
	@Test
	public void pressReleaseStatesAndHitTest() {
		ObjectRegistry.inputSystem = new InputSystem();
		ContextParameters c = ObjectRegistry.contextParameters = new ContextParameters();
		c.gameScale = 2;
		c.halfViewWidthInGame = 120;
		c.halfViewHeightInGame = 200;
		for (int i = 0; i < 3; i++) {
			faces[i] = new LibraryDrawableImage().getNewImage(new PrimativeQuad(null));
		}
		b.setButtonImageState(faces);
		b.imageScale.setBaseValueX(100);
		b.imageScale.setBaseValueY(50);
		b.setCallback(() -> calls++);

		// Game space: (300 - 240) / 2 = 30 is within half of the 100 width. (360 - 240) / 2 = 60
		// is outside, so the next two presses, which start or end there, give no call.
		assertEquals(1, press(240, 400, 300, 400));
		assertEquals(ButtonState.UP, b.mCurrentState);
		assertSame(faces[0], b.getImage());
		assertEquals(0, press(240, 400, 360, 400));
		assertEquals(0, press(360, 400, 240, 400));
		b.isScreenSpace = true;
		b.setPosition(100, 100);
		// In screen space the hit box spans from the position to the position plus size, 100 to
		// 200 by 100 to 150, so 190,140 hits and 210 misses.
		assertEquals(1, press(190, 140, 190, 140));
		assertEquals(0, press(210, 100, 210, 100));
		b.isPressable = false;
		assertEquals(0, press(100, 100, 100, 100));
		// A button that is not pressable goes Inactive and ignores the press.
		assertEquals(ButtonState.Inactive, b.mCurrentState);

		// A release one button takes is not seen by a button updated after it at the same spot.
		b.isPressable = true;
		beneath = new ButtonCallback();
		beneath.setButtonImageState(faces);
		beneath.imageScale.setBaseValueX(100);
		beneath.imageScale.setBaseValueY(50);
		beneath.isScreenSpace = true;
		beneath.setPosition(100, 100);
		beneath.setCallback(() -> beneathCalls++);
		assertEquals(1, press(100, 100, 100, 100));
		assertEquals(0, beneathCalls);
		b.isPressable = false;
		assertEquals(0, press(100, 100, 100, 100));
		// b is updated before beneath, so while b is pressable it takes the release. Once b is not
		// pressable, beneath gets the same release.
		assertEquals(1, beneathCalls);

		b.isPressable = true;
		InputEventPointer held = new InputEventPointer();
		held.origin.X = held.origin.Y = 100;
		step(held);
		assertEquals(ButtonState.Down, b.mCurrentState);
		b.imageScale.setBaseValueX(1.5f);
		b.isPressable = false;
		b.reset();
		assertEquals(ButtonState.UP, b.mCurrentState);
		assertSame(faces[0], b.getImage());
		assertTrue(b.isPressable);
		// reset returns the button to UP, face 0 and pressable, but keeps the 1.5 scale set just
		// before.
		assertEquals(1.5f, b.imageScale.getBase(), 0);
	}
}
