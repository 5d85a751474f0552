/*
 * Each tap on the header goes straight to the chat screen's next-page handler; this listener keeps
 * no state of its own.
 */
package cn.jj.mobile.common.roar.ccp;

import android.view.View;

/** The history's header loads older messages. */
public class LoadMoreClickListener implements View.OnClickListener {
    private final RoarGroupCcpReplyView m_View;

    public LoadMoreClickListener(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void onClick(View v) {
        m_View.onNextPageProcess();
    }
}
