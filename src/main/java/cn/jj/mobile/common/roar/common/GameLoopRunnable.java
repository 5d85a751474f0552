package cn.jj.mobile.common.roar.common;

/** Fetches a reply row's voice clip off the UI thread and plays it. */
public class GameLoopRunnable implements Runnable {
    private final RoarReplyItemView m_View;

    public GameLoopRunnable(RoarReplyItemView view) {
        m_View = view;
    }

    @Override
    public void run() {
        m_View.startdownloadVoice();
    }
}
