/*
 * Switches audio output between earpiece and loudspeaker and later restores the mode and speaker
 * state saved at the switch. The saved state lives in the one lazily created instance between the
 * two calls.
 */
package cn.jj.mobile.common.roar.ccp;

import android.content.Context;
import android.media.AudioManager;

/** Routes voice clips to the earpiece or the loudspeaker while they play, and back afterwards. */
public class CCPAudioManager {
    private static CCPAudioManager instance;
    /**
     * Saved by switchSpeakerEarpiece. Before any switch, reset restores MODE_NORMAL with the
     * speaker off.
     */
    private int m_nOldMode = AudioManager.MODE_NORMAL;
    private boolean m_bOldSpeaker;

    public static synchronized CCPAudioManager getInstance() {
        if (instance == null) {
            instance = new CCPAudioManager();
        }
        return instance;
    }

    public void switchSpeakerEarpiece(Context context, boolean earpiece) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A second switch before a reset saves the already switched state, so reset then restores
        // that state, not the one before the first switch.
        m_nOldMode = am.getMode();
        m_bOldSpeaker = am.isSpeakerphoneOn();
        am.setMode(earpiece ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(!earpiece);
    }

    public void resetSpeakerState(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(m_nOldMode);
        am.setSpeakerphoneOn(m_bOldSpeaker);
    }
}
