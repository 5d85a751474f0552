package cn.jj.mobile.common.roar.ccp;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the history puts the keyboard and the smilies away. */
public class ListTouchListener implements View.OnTouchListener {
    private final RoarGroupCcpReplyView m_View;

    public ListTouchListener(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        m_View.hideKeyboardAndSmiliesView();
        return false;
    }
}
