package cn.jj.mobile.common.roar.ccp;

import java.util.ArrayList;

/** Tells the server, off the UI thread, which offline messages were received. */
public class ConfirmOfflineMsgTask implements Runnable {
    private final RoarGroupCcpReplyView m_View;

    public ConfirmOfflineMsgTask(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void run() {
        m_View.confirmOfflineMsg(new ArrayList(m_View.strMsgIds));
    }
}
