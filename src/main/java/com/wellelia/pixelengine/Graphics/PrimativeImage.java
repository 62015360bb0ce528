package com.wellelia.pixelengine.Graphics;

/**
 * Something a DrawableImage can show: a texture, or a quad over a texture or over none.
 */
public abstract class PrimativeImage {
	/** The texture to bind, or null for a plain coloured quad. */
	abstract PrimativeTexture getTexture();

	abstract int getWidth();

	abstract int getHeight();
}
