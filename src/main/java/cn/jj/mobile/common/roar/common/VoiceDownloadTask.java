package cn.jj.mobile.common.roar.common;

/** Fetches a feed row's voice clip off the UI thread and plays it. */
public class VoiceDownloadTask implements Runnable {
    private final RoarItemView m_View;

    public VoiceDownloadTask(RoarItemView view) {
        m_View = view;
    }

    @Override
    public void run() {
        m_View.startdownloadVoice();
    }
}
