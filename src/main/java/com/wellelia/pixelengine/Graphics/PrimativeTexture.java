package com.wellelia.pixelengine.Graphics;

/**
 * A texture registered by drawable name. Its size is known from allocation; the renderer loads it
 * on the GL thread and sets glId and loaded.
 */
public class PrimativeTexture extends PrimativeImage {
	final String name;
	int width, height;
	int glId;
	volatile boolean loaded;

	PrimativeTexture(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	@Override
	PrimativeTexture getTexture() {
		return this;
	}

	@Override
	int getWidth() {
		return width;
	}

	@Override
	int getHeight() {
		return height;
	}
}
