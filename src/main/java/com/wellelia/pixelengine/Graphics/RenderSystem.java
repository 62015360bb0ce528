package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.CameraEntity;

/**
 * Collects what is scheduled for one frame and hands it to the renderer.
 */
public abstract class RenderSystem {
	/**
	 * One scheduled draw, copied from its object at scheduling time. x, y (centre), width and
	 * height are in view pixels from the bottom left. name is the texture name (null for a plain
	 * quad or a number); text is what a DrawableNumber shows (null otherwise).
	 */
	public static class RenderElement {
		public String name, text;
		public float x, y, width, height, rotation;
		public final float[] color = new float[4];
		public boolean horzFlip, vertFlip;
		PrimativeTexture texture;
		PrimativeImage[] glyphs;
		// A number's glyphs are drawn at glyph size times these.
		float scaleX, scaleY;
	}

	public abstract void scheduleForDraw(DrawableObject object);

	/**
	 * Marks where the object about to be scheduled starts in the queue (false: no mark). A button
	 * scheduled inside the mark draws beneath the children it scheduled before itself.
	 */
	public abstract void beginGroup(boolean isOn);

	public abstract void swap(Renderer renderer, CameraEntity camera);
}
