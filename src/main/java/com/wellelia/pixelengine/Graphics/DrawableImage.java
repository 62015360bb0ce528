package com.wellelia.pixelengine.Graphics;

/**
 * One image; its size is the texture's. An empty image draws nothing.
 */
public class DrawableImage extends Drawable {
	PrimativeImage mImage;

	@Override
	PrimativeImage getPrimative() {
		return mImage;
	}

	@Override
	public int getWidth() {
		return mImage != null ? mImage.getWidth() : 0;
	}

	@Override
	public int getHeight() {
		return mImage != null ? mImage.getHeight() : 0;
	}
}
