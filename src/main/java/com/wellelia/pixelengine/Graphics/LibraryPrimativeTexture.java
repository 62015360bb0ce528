package com.wellelia.pixelengine.Graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Allocation by name is idempotent: a later call returns the registered entry and keeps its size.
 * The size comes from the size array {W, H}, from w and h, or from the bitmap's bounds.
 */
public class LibraryPrimativeTexture extends LibraryPrimative {
	private final HashMap<String, PrimativeTexture> mTextures = new HashMap<String, PrimativeTexture>();
	private final ArrayList<PrimativeTexture> mDeallocated = new ArrayList<PrimativeTexture>();

	/** Decodes the drawable of that name, unscaled; null when there is none. */
	static Bitmap decode(Context context, String name, BitmapFactory.Options options) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id == 0) {
			DebugLog.e("LibraryPrimativeTexture", "No drawable named " + name);
			return null;
		}
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), id, options);
	}

	@Override
	public synchronized PrimativeImage allocateTexture(String name) {
		PrimativeTexture texture = mTextures.get(name);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(ObjectRegistry.context, name, options);
			texture = add(name, options.outWidth, options.outHeight);
		}
		return texture;
	}

	@Override
	public synchronized PrimativeImage allocateTexture(String name, int sizeArrayResId) {
		PrimativeTexture texture = mTextures.get(name);
		if (texture == null) {
			int[] size = ObjectRegistry.resources.getIntArray(sizeArrayResId);
			texture = add(name, size[0], size[1]);
		}
		return texture;
	}

	@Override
	public synchronized PrimativeImage allocateTexture(String name, int width, int height) {
		PrimativeTexture texture = mTextures.get(name);
		return texture != null ? texture : add(name, width, height);
	}

	private PrimativeTexture add(String name, int width, int height) {
		PrimativeTexture texture = new PrimativeTexture(name, width, height);
		mTextures.put(name, texture);
		return texture;
	}

	/** The GL texture goes at the renderer's next requestDeleteTextures. */
	@Override
	public synchronized void deallocateTexture(String name) {
		PrimativeTexture texture = mTextures.remove(name);
		if (texture != null) {
			mDeallocated.add(texture);
		}
	}

	/** After the GL context was lost: every texture is loaded again at the next load request. */
	@Override
	public synchronized void flagAllForReload() {
		for (PrimativeTexture texture : mTextures.values()) {
			texture.loaded = false;
		}
	}

	@Override
	synchronized ArrayList<PrimativeTexture> getTextures() {
		return new ArrayList<PrimativeTexture>(mTextures.values());
	}

	@Override
	synchronized ArrayList<PrimativeTexture> takeDeallocated() {
		ArrayList<PrimativeTexture> list = new ArrayList<PrimativeTexture>(mDeallocated);
		mDeallocated.clear();
		return list;
	}
}
