/*
 * Plays one loaded effect from a shared SoundPool once, at normal rate, with equal left and right
 * volume. dispose unloads the effect from the pool.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.media.SoundPool;

/**
 * A short effect loaded into the shared SoundPool.
 */
public class Sound {
	private final SoundPool mSoundPool;
	private final int mSoundId;

	public Sound(SoundPool soundPool, int soundId) {
		mSoundPool = soundPool;
		mSoundId = soundId;
	}

	public void play(float volume) {
		mSoundPool.play(mSoundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		mSoundPool.unload(mSoundId);
	}
}
