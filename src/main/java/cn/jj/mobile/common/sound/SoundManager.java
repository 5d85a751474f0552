/*
 * Background music runs in one looping MediaPlayer, which is replaced when another track is asked
 * for. Effects, voices and the button click share one SoundPool that init creates on first use. An
 * effect is loaded the first time it is asked for, and its sample id is kept by resource id. The
 * load-complete listener plays it once it is ready, and later requests play it at once. Every
 * shared field is guarded by the instance's own lock. After releasePool, loadButtonPool must run
 * again before the click can sound.
 */
package cn.jj.mobile.common.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import cn.jj.mobile.common.config.ConfigManage;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * Plays the game's sounds by number, as the settings allow: below 100 the background music
 * (JJUtil.getBgSoundResId), from 100 the voices and effects of JJUtil.getSoundResId (100 is its
 * first), from 400 those of JJUtil.getSoundextResId. A number with no sound plays nothing. Voices
 * follow the voice setting, the rest the effect setting, all of them the sound switch.
 */
public class SoundManager {
	private static final String TAG = "SoundManager";
	private static final int SOUND_BASE = 100;
	private static final int SOUND_EXT_BASE = 400;
	private static final int MAX_STREAMS = 6;

	private static SoundManager instance = null;

	private SoundPool m_Pool = null;
	private final SparseIntArray m_Loaded = new SparseIntArray();
	private final SparseBooleanArray m_Pending = new SparseBooleanArray();
	private int m_nButtonSound = 0;
	private MediaPlayer m_BgPlayer = null;
	private int m_nBgResId = 0;

	private SoundManager() {
	}

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private Context context() {
		return MainController.getInstance().getContext();
	}

	public synchronized void init() {
		if (m_Pool == null) {
			m_Pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
			m_Pool.setOnLoadCompleteListener(new PlayWhenLoaded());
			// Sample ids belong to the pool that loaded them, so ids kept from a released pool are
			// dropped along with it.
			m_Loaded.clear();
		}
	}

	/** Loads the button click. */
	public synchronized void loadButtonPool(Context context) {
		init();
		// Loads once per pool: a nonzero id means the click is already loading or loaded, and
		// releasePool sets it back to 0.
		if (m_nButtonSound == 0 && context != null) {
			m_nButtonSound = m_Pool.load(context, R.raw.lordhl_key_click, 1);
		}
	}

	public void playButtonSound() {
		ConfigManage config = MainController.getInstance().getConfigManage();
		if (m_Pool != null && m_nButtonSound != 0 && config != null && config.getSound()
				&& config.getSoundEffects()) {
			m_Pool.play(m_nButtonSound, 1f, 1f, 1, 0, 1f);
		}
	}

	private static int resOf(int id, int[] table, int base) {
		int index = id - base;
		// Maps a number onto its table: id 105 with base 100 reads entry 5. An id below the base
		// or past the table's end gives 0, so nothing plays.
		return (index >= 0 && index < table.length) ? table[index] : 0;
	}

	public void startSound(int id) {
		ConfigManage config = MainController.getInstance().getConfigManage();
		if (config == null || !config.getSound()) {
			return;
		}
		if (id < SOUND_BASE) {
			if (config.getBgSound()) {
				startBackGroundSound(JJUtil.getBgSoundResId(id));
			}
			return;
		}
		int resId = id < SOUND_EXT_BASE ? resOf(id, JJUtil.getSoundResId(), SOUND_BASE)
				: resOf(id, JJUtil.getSoundextResId(), SOUND_EXT_BASE);
		if (resId == 0) {
			return;
		}
		// A voice is told apart from an effect by "_v_" in the resource's entry name, and that
		// picks which setting gates it.
		boolean voice = context().getResources().getResourceEntryName(resId).contains("_v_");
		if (voice ? !config.getVoiceEffects() : !config.getSoundEffects()) {
			return;
		}
		synchronized (this) {
			init();
			int sound = m_Loaded.get(resId);
			if (sound == 0) {
				// the first time a sound is asked for it is loaded, and played once loaded
				sound = m_Pool.load(context(), resId, 1);
				m_Loaded.put(resId, sound);
				m_Pending.put(sound, true);
			} else {
				m_Pool.play(sound, 1f, 1f, 1, 0, 1f);
			}
		}
	}

	private synchronized void startBackGroundSound(int resId) {
		// A track that is already playing is left alone, so asking for it again does not restart
		// it from the beginning.
		if (resId == 0 || (m_BgPlayer != null && m_nBgResId == resId)) {
			return;
		}
		stopBackGroundSound();
		try {
			m_BgPlayer = MediaPlayer.create(context(), resId);
			if (m_BgPlayer != null) {
				m_nBgResId = resId;
				m_BgPlayer.setLooping(true);
				m_BgPlayer.start();
			}
		} catch (RuntimeException e) {
			Logger.error(TAG, "startBackGroundSound, " + e);
			m_BgPlayer = null;
		}
	}

	public synchronized void stopBackGroundSound() {
		if (m_BgPlayer != null) {
			try {
				m_BgPlayer.stop();
				m_BgPlayer.release();
			} catch (RuntimeException e) {
				Logger.error(TAG, "stopBackGroundSound, " + e);
			}
			// Clearing the resource id as well lets the same track start again later instead of
			// being skipped as already playing.
			m_BgPlayer = null;
			m_nBgResId = 0;
		}
	}

	public synchronized void releasePool() {
		stopBackGroundSound();
		if (m_Pool != null) {
			m_Pool.release();
			m_Pool = null;
		}
		m_Loaded.clear();
		m_Pending.clear();
		m_nButtonSound = 0;
	}

	private class PlayWhenLoaded implements SoundPool.OnLoadCompleteListener {
		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
			synchronized (SoundManager.this) {
				// Only samples that startSound marked as pending play here, so the button click,
				// loaded without a mark, stays silent until pressed. A load with a nonzero status
				// keeps its mark and plays nothing.
				if (status == 0 && m_Pending.get(sampleId)) {
					m_Pending.delete(sampleId);
					pool.play(sampleId, 1f, 1f, 1, 0, 1f);
				}
			}
		}
	}
}
