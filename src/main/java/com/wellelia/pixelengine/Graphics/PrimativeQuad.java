package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.PixelEngineSettings;

/**
 * A quad of its own over a texture, or with a null texture a plain coloured quad of SPRITE_SIZE.
 */
public class PrimativeQuad extends PrimativeImage {
	private final PrimativeTexture mTexture;

	public PrimativeQuad(PrimativeTexture texture) {
		mTexture = texture;
	}

	@Override
	PrimativeTexture getTexture() {
		return mTexture;
	}

	@Override
	int getWidth() {
		return mTexture != null ? mTexture.getWidth() : PixelEngineSettings.SPRITE_SIZE;
	}

	@Override
	int getHeight() {
		return mTexture != null ? mTexture.getHeight() : PixelEngineSettings.SPRITE_SIZE;
	}
}
