/*
 * Loading appends a player to mPlayers. play rewinds that player and starts it with the given loop
 * and volume; the rate argument is not used. pause records which players were playing so that
 * resume restarts only those, and stop rewinds players still playing and forgets the paused ones.
 */
package com.wellelia.pixelengine.Sound;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * One MediaPlayer per loaded clip; the id is its index. A clip whose player could not be created
 * stays silent.
 */
public class SoundSystemMediaPlayer extends SoundSystem {
	private final Context mContext;
	private final ArrayList<MediaPlayer> mPlayers = new ArrayList<MediaPlayer>();
	private final ArrayList<MediaPlayer> mPaused = new ArrayList<MediaPlayer>();

	public SoundSystemMediaPlayer(Context context) {
		mContext = context;
	}

	@Override
	public int load(int resId) {
		// MediaPlayer.create returns null when it fails; the null is still added so that later ids
		// keep their index.
		mPlayers.add(MediaPlayer.create(mContext, resId));
		return mPlayers.size() - 1;
	}

	@Override
	public void play(int soundId, boolean loop, float volume, float rate) {
		MediaPlayer player = mPlayers.get(soundId);
		if (mIsSoundOn && player != null) {
			player.setLooping(loop);
			player.setVolume(volume, volume);
			player.seekTo(0);
			player.start();
		}
	}

	@Override
	public void pause() {
		for (MediaPlayer player : mPlayers) {
			if (player != null && player.isPlaying()) {
				player.pause();
				mPaused.add(player);
			}
		}
	}

	@Override
	public void resume() {
		for (MediaPlayer player : mPaused) {
			player.start();
		}
		mPaused.clear();
	}

	@Override
	public void stop() {
		// Clearing first means a resume after stop restarts nothing.
		mPaused.clear();
		for (MediaPlayer player : mPlayers) {
			if (player != null && player.isPlaying()) {
				player.pause();
				player.seekTo(0);
			}
		}
	}
}
