package cn.jj.mobile.common.roar.ccp;

import android.os.Handler;
import android.os.Looper;

/** The chat screen's handler on the main thread. */
public class ReplyMessageHandler extends Handler {
    public ReplyMessageHandler(RoarGroupCcpReplyView view) {
        super(Looper.getMainLooper());
    }
}
