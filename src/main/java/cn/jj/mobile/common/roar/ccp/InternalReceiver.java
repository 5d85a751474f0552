package cn.jj.mobile.common.roar.ccp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the chat broadcasts (a message arrived or was deleted, the user was removed) to the screen. */
public class InternalReceiver extends BroadcastReceiver {
    private final RoarGroupCcpReplyView m_View;

    public InternalReceiver(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        m_View.onReceiveBroadcast(intent);
    }
}
