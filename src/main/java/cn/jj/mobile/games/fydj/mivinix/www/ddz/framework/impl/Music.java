/*
 * Wraps a MediaPlayer that loops one asset track. mPrepared records whether the player can start,
 * because stop leaves the player needing prepare before it plays again. play and stop both lock
 * this object around that flag.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A looping background track played by its own MediaPlayer.
 */
public class Music {
	private final MediaPlayer mMediaPlayer;
	private boolean mPrepared = false;

	public Music(AssetFileDescriptor descriptor) {
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// Preparing in the constructor lets the first play call start without another prepare.
			mMediaPlayer.prepare();
			mPrepared = true;
			mMediaPlayer.setLooping(true);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music");
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public void play() {
		// A track that is already running is left alone, so repeated play calls do not restart it.
		if (mMediaPlayer.isPlaying())
			return;
		synchronized (this) {
			try {
				// After stop the player must be prepared again before start; if prepare fails, the
				// error is printed and the track stays silent.
				if (!mPrepared)
					mMediaPlayer.prepare();
				mPrepared = true;
				mMediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void pause() {
		if (mMediaPlayer.isPlaying())
			mMediaPlayer.pause();
	}

	public void stop() {
		synchronized (this) {
			if (mPrepared) {
				mMediaPlayer.stop();
				mPrepared = false;
			}
		}
	}

	public void dispose() {
		if (mMediaPlayer.isPlaying())
			mMediaPlayer.stop();
		// After release this Music cannot be played again.
		mMediaPlayer.release();
	}
}
