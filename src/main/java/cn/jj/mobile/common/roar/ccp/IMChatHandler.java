package cn.jj.mobile.common.roar.ccp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The chat screen's messages from the recorder: 8266 ends a recording (its dialog closes), 10000
 * tells that the recorder still waits for sound.
 */
public class IMChatHandler extends Handler {
    static final int WHAT_RECORD_END = 8266;
    private final RoarGroupCcpReplyView m_View;

    public IMChatHandler(RoarGroupCcpReplyView view) {
        super(Looper.getMainLooper());
        m_View = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_RECORD_END && m_View.mRecDialog != null) {
            m_View.mRecDialog.dismiss();
            m_View.mRecDialog = null;
        }
    }
}
