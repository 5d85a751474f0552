package cn.jj.mobile.common.roar.common;

/** Starts a feed row's "playing" animation once its icon is in place. */
public class AnimStartTask implements Runnable {
    private final RoarItemView m_View;

    public AnimStartTask(RoarItemView view) {
        m_View = view;
    }

    @Override
    public void run() {
        m_View.ViewOnlyPlayAnim(m_View.m_nVoiceIcon);
    }
}
