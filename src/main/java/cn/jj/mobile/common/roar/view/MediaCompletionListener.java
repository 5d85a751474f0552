package cn.jj.mobile.common.roar.view;

import android.media.MediaPlayer;

/** When a voice clip ends: the player stops and the rows show the clip as stopped again. */
public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    private final RoarActivity m_Controller;

    public MediaCompletionListener(RoarActivity controller) {
        m_Controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        m_Controller.stop();
        m_Controller.refreshPlaylayout();
    }
}
