package com.wellelia.pixelengine.Sound;

/**
 * Plays the clips it has loaded. While the sound is set off, play does nothing.
 */
public abstract class SoundSystem {
	protected boolean mIsSoundOn = true;

	/**
	 * Loads a raw resource and returns the id that play takes.
	 */
	public abstract int load(int resId);

	public abstract void play(int soundId, boolean loop, float volume, float rate);

	public void setSound(boolean on) {
		mIsSoundOn = on;
	}

	public abstract void pause();

	public abstract void resume();

	public abstract void stop();
}
