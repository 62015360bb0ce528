package com.wellelia.pixelengine.Graphics;

import java.util.ArrayList;

/**
 * Registry of textures by drawable name. Allocation only registers; the renderer loads on request.
 */
public abstract class LibraryPrimative {
	public abstract PrimativeImage allocateTexture(String name);

	public abstract PrimativeImage allocateTexture(String name, int sizeArrayResId);

	public abstract PrimativeImage allocateTexture(String name, int width, int height);

	public abstract void deallocateTexture(String name);

	public abstract void flagAllForReload();

	/** For the renderer: every registered texture. */
	abstract ArrayList<PrimativeTexture> getTextures();

	/** For the renderer: the deallocated textures still to delete in GL; the list is emptied. */
	abstract ArrayList<PrimativeTexture> takeDeallocated();
}
