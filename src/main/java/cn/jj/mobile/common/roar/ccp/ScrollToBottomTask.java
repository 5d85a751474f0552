/*
 * Run as a posted task, it selects the last row of the history. When there is no list or no rows
 * it does nothing, so it never selects index -1.
 */
package cn.jj.mobile.common.roar.ccp;

/** Shows the newest message. */
public class ScrollToBottomTask implements Runnable {
    private final RoarGroupCcpReplyView m_View;

    public ScrollToBottomTask(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void run() {
        if (m_View.mIMGroupListView != null && m_View.getGroupApapterRealDataNum() > 0) {
            m_View.mIMGroupListView.setSelection(m_View.getGroupApapterRealDataNum() - 1);
        }
    }
}
