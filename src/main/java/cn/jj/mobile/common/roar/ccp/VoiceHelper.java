package cn.jj.mobile.common.roar.ccp;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import cn.jj.mobile.common.roar.view.RoarActivity;

import com.hisun.phone.core.voice.Device;

/**
 * Holds the chat device of the voice SDK for the feed (the user's sub-account on the chat server
 * CCPConfig names) and hands the group chat its events
 * through the handler the chat screen sets. A phone call in progress pauses voice messages.
 */
public class VoiceHelper {
    private final Context m_Context;
    private final Device m_Device;
    private Handler m_Handler;

    public VoiceHelper(Context context, RoarActivity controller, Handler handler) {
        m_Context = context;
        m_Handler = handler;
        m_Device = new Device(CCPConfig.Sub_Account, "https://" + CCPConfig.SERVER_ADDRESS + ":" + CCPConfig.SERVER_PORT + "/"
                + CCPConfig.SOFT_VERSION + "/SubAccounts/" + CCPConfig.Sub_Account, "http://" + CCPConfig.UPLOAD_SERVER + ":" + CCPConfig.UPLOAD_PORT);
    }

    public Device getDevice() {
        return m_Device;
    }

    public Handler getHandler() {
        return m_Handler;
    }

    public void setHandler(Handler handler) {
        m_Handler = handler;
    }

    /** Whether a phone call is ringing or under way. */
    public boolean getIsSysCallComing() {
        TelephonyManager tm = (TelephonyManager) m_Context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
