package cn.jj.mobile.common.roar.ccp;

import cn.jj.mobile.common.roar.view.RoarEditorListenerKeyboard;

/** Keeps the chat screen's keyboard flag, and shows the newest message when the keyboard opens. */
public class KeyboardVisibilityListener implements RoarEditorListenerKeyboard.OnKeyboardListener {
    private final RoarGroupCcpReplyView m_View;

    public KeyboardVisibilityListener(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void onKeyboardChanged(boolean shown) {
        m_View.m_bKeyboard = shown;
        if (shown) {
            m_View.setGroupListAtBottom();
        }
    }
}
