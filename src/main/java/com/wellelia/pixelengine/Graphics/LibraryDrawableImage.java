/*
 * Wraps a PrimativeImage in a DrawableImage, either newly constructed or taken from the SuperPool;
 * the String overloads first register the texture by name, getting back the entry already
 * registered under that name if there is one.
 */
package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.ObjectRegistry;

/**
 * New images are the caller's; recyclable ones come from the SuperPool and go back on recycle.
 */
public class LibraryDrawableImage {
	public DrawableImage getNewImage(PrimativeImage image) {
		DrawableImage drawable = new DrawableImage();
		drawable.mImage = image;
		return drawable;
	}

	public DrawableImage getNewImage(String textureName) {
		return getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(textureName));
	}

	public DrawableImage getRecyclableImage(PrimativeImage image) {
		// The image is set after taking from the pool, since a reused instance may still hold an
		// earlier image.
		DrawableImage drawable = ObjectRegistry.superPool.get(DrawableImage.class);
		drawable.mImage = image;
		drawable.mRecyclable = true;
		return drawable;
	}

	public DrawableImage getRecyclableImage(String textureName) {
		return getRecyclableImage(ObjectRegistry.libraryPrimative.allocateTexture(textureName));
	}
}
