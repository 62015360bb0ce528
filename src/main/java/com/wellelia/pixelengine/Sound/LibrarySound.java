package com.wellelia.pixelengine.Sound;

import android.util.SparseIntArray;

/**
 * Maps a raw resource id to the id the sound system's load returned for it.
 */
public class LibrarySound {
	private final SparseIntArray mSounds = new SparseIntArray();

	public void addSound(int resId, int soundId) {
		mSounds.put(resId, soundId);
	}

	public int getSound(int resId) {
		return mSounds.get(resId);
	}
}
