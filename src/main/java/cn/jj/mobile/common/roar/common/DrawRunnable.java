package cn.jj.mobile.common.roar.common;

/** Starts a reply row's "playing" animation once its icon is in place. */
public class DrawRunnable implements Runnable {
    private final RoarReplyItemView m_View;

    public DrawRunnable(RoarReplyItemView view) {
        m_View = view;
    }

    @Override
    public void run() {
        m_View.ViewOnlyPlayAnim(m_View.m_nVoiceIcon);
    }
}
