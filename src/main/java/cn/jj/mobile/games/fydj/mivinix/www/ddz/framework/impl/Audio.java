/*
 * Opens files under Assets.ASSET_PATH. Each track becomes a Music with its own player, and each
 * effect is loaded into one SoundPool that every Sound from this Audio shares. A missing or
 * unreadable file throws a RuntimeException that names the file.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Assets;

import java.io.IOException;

/**
 * Loads music and sounds from the game's asset folder.
 */
public class Audio {
	private final AssetManager mAssets;
	private final SoundPool mSoundPool;

	public Audio(Activity activity) {
		// Volume keys then act on the music stream, the same stream the SoundPool plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mAssets = activity.getAssets();
		// At most 20 effects can sound at once, and the last argument is the sample-rate quality
		// value.
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public Music newMusic(String fileName) {
		try {
			AssetFileDescriptor descriptor = mAssets.openFd(Assets.ASSET_PATH + fileName);
			try {
				return new Music(descriptor);
			} finally {
				// The finally block closes the descriptor whether construction succeeds or throws.
				descriptor.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'");
		}
	}

	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor descriptor = mAssets.openFd(Assets.ASSET_PATH + fileName);
			try {
				return new Sound(mSoundPool, mSoundPool.load(descriptor, 0));
			} finally {
				descriptor.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}
