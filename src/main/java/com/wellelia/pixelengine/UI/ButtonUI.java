package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.Input.InputEventPointer.InputState;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Vector2;

/**
 * A button driven by this frame's pointer events: Down while a press that began on it is over it,
 * UP otherwise, Inactive while not pressable. Each state shows its own image.
 */
public class ButtonUI extends UIObject {
	public enum ButtonState {
		UP, Down, Inactive
	}

	public ButtonState mCurrentState;
	public boolean isPressable;

	// Indexed by ButtonState ordinal; the fourth slot is unused.
	private DrawableImage[] mImages;
	private boolean mIsHeld;
	private boolean mIsOver;
	// True for the one update in which a press was released over the button.
	boolean mIsReleased;

	public ButtonUI() {
		mCurrentState = ButtonState.UP;
		isPressable = true;
	}

	public void setButtonImageState(DrawableImage[] images) {
		mImages = images;
		showStateImage();
	}

	/**
	 * The state images are swapped by assigning drawable, because setImage would recycle the image
	 * being replaced.
	 */
	private void showStateImage() {
		if (mImages == null) {
			return;
		}
		DrawableImage image = mImages[mCurrentState.ordinal()];
		if (image != null && image != drawable) {
			drawable = image;
			setWidth(image.getWidth());
			setHeight(image.getHeight());
		}
	}

	/**
	 * Pointer positions are view pixels, Y up. Screen-space buttons sit in pixels with sizes times
	 * gameScale; game-space ones are centred on the view in game units.
	 */
	private boolean isOver(Vector2 point) {
		ContextParameters params = ObjectRegistry.contextParameters;
		float x = point.X;
		float y = point.Y;
		float halfWidth = getScaledHalfWidth();
		float halfHeight = getScaledHalfHeight();
		if (isScreenSpace) {
			halfWidth *= params.gameScale;
			halfHeight *= params.gameScale;
		} else {
			x = x / params.gameScale - params.halfViewWidthInGame;
			y = y / params.gameScale - params.halfViewHeightInGame;
		}
		return Math.abs(x - position.X) <= halfWidth && Math.abs(y - position.Y) <= halfHeight;
	}

	@Override
	public void update() {
		super.update();
		mIsReleased = false;
		// A gesture is listed on every frame while down, so one that is missing is gone.
		boolean isListed = false;
		for (LinkedListNode node = ObjectRegistry.inputSystem.inputEvents.getRoot(); node != null; node = node.Next) {
			if (!(node.object instanceof InputEventPointer)) {
				continue;
			}
			isListed = true;
			InputEventPointer pointer = (InputEventPointer) node.object;
			if (pointer.state == InputState.DownEvent) {
				mIsHeld = isOver(pointer.origin);
				mIsOver = mIsHeld;
			} else if (pointer.state == InputState.MoveEvent) {
				mIsOver = mIsHeld && isOver(pointer.current);
			} else if (pointer.state == InputState.UpEvent) {
				// A press whose down came in the same batch as its up counts from its origin.
				if (isPressable && (mIsHeld || isOver(pointer.origin)) && isOver(pointer.up)) {
					mIsReleased = true;
					// The tap is taken: the buttons updated after this one, those of the screens beneath
					// among them, do not see it.
					ObjectRegistry.inputSystem.inputEvents.remove(node);
				}
				mIsHeld = false;
				mIsOver = false;
			}
		}

		if (!isListed) {
			mIsHeld = false;
		}

		if (!isPressable) {
			mCurrentState = ButtonState.Inactive;
		} else if (mIsHeld && mIsOver) {
			mCurrentState = ButtonState.Down;
		} else {
			mCurrentState = ButtonState.UP;
		}
		showStateImage();
	}

	/**
	 * Back to UP and pressable; the image scale base is kept.
	 */
	@Override
	public void reset() {
		super.reset();
		mCurrentState = ButtonState.UP;
		isPressable = true;
		mIsHeld = false;
		mIsOver = false;
		mIsReleased = false;
		showStateImage();
	}
}
