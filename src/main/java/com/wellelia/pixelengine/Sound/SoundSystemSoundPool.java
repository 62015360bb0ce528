/*
 * Plays clips through one SoundPool of eight streams on the music stream, and the id returned by
 * the pool's load is what play takes. pause and resume use the pool's auto pause, which covers all
 * of its active streams.
 */
package com.wellelia.pixelengine.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundSystemSoundPool extends SoundSystem {
	private static final int MAX_STREAMS = 8;

	private final Context mContext;
	private final SoundPool mSoundPool;
	// The last streams started, so stop() can end them.
	private final int[] mStreams = new int[MAX_STREAMS];
	private int mNextStream = 0;

	public SoundSystemSoundPool(Context context) {
		mContext = context;
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public int load(int resId) {
		return mSoundPool.load(mContext, resId, 1);
	}

	@Override
	public void play(int soundId, boolean loop, float volume, float rate) {
		if (mIsSoundOn) {
			// SoundPool takes -1 to loop forever and 0 to play once.
			mStreams[mNextStream] = mSoundPool.play(soundId, volume, volume, 1, loop ? -1 : 0, rate);
			// This is a ring of the last eight stream ids: the ninth play overwrites the first, so
			// stop ends only the eight latest.
			mNextStream = (mNextStream + 1) % MAX_STREAMS;
		}
	}

	@Override
	public void pause() {
		mSoundPool.autoPause();
	}

	@Override
	public void resume() {
		mSoundPool.autoResume();
	}

	@Override
	public void stop() {
		for (int stream : mStreams) {
			mSoundPool.stop(stream);
		}
	}
}
