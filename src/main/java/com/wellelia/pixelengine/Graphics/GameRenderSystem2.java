package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.CameraEntity;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonUI;

import java.util.ArrayList;

/**
 * Double-buffered draw queue: the engine fills one list while the renderer draws the other. Game
 * space is centred with Y up and scaled by the camera's GameScale; screen space is in view pixels
 * from the bottom left, its sizes still times GameScale. Synchronized because the load thread and
 * the engine thread both draw through it.
 */
public class GameRenderSystem2 extends RenderSystem {
	private ArrayList<RenderElement> mQueue = new ArrayList<RenderElement>();
	private final ArrayList<RenderElement> mFree = new ArrayList<RenderElement>();
	private int mGroupStart = -1;

	@Override
	public synchronized void beginGroup(boolean isOn) {
		mGroupStart = isOn ? mQueue.size() : -1;
	}

	@Override
	public synchronized void scheduleForDraw(DrawableObject object) {
		Drawable drawable = object.getImage();
		PrimativeImage image = drawable.getPrimative();
		DrawableNumber number = drawable instanceof DrawableNumber ? (DrawableNumber) drawable : null;
		if (image == null && number == null) {
			return;
		}
		RenderElement element = mFree.isEmpty() ? new RenderElement() : mFree.remove(mFree.size() - 1);
		ContextParameters parameters = ObjectRegistry.contextParameters;
		float scale = ObjectRegistry.camera.GameScale;
		element.x = object.isScreenSpace ? object.position.X : parameters.halfViewWidth + object.position.X * scale;
		element.y = object.isScreenSpace ? object.position.Y : parameters.halfViewHeight + object.position.Y * scale;
		element.rotation = object.rotation;
		element.horzFlip = object.horzFlip;
		element.vertFlip = object.vertFlip;
		for (int i = 0; i < 4; i++) {
			element.color[i] = Math.min(1f, Math.max(0f, object.color.color[i]));
		}
		if (number != null) {
			element.name = null;
			element.texture = null;
			element.text = number.getText();
			element.glyphs = number.mGlyphs;
			element.scaleX = object.imageScale.getEffectValueX() * scale;
			element.scaleY = object.imageScale.getEffectValueY() * scale;
			element.width = number.getWidth() * element.scaleX;
			element.height = number.getHeight() * element.scaleY;
			if (number.mAlignment == DrawableNumber.AlignLeft) {
				element.x += element.width / 2;
			}
		} else {
			element.texture = image.getTexture();
			element.name = element.texture != null ? element.texture.name : null;
			element.text = null;
			element.glyphs = null;
			element.width = object.getScaledWidth() * scale;
			element.height = object.getScaledHeight() * scale;
		}
		mQueue.add(object instanceof ButtonUI && mGroupStart >= 0 ? mGroupStart : mQueue.size(), element);
	}

	/** Hands the filled queue to the renderer and refills the one it gives back. */
	@Override
	public synchronized void swap(Renderer renderer, CameraEntity camera) {
		mQueue = renderer.swapQueue(mQueue);
		mFree.addAll(mQueue);
		mQueue.clear();
	}
}
