/*
 * Reports a real-name registration status under MSG_ID_GET_REAL_REG_STATUS as one int chosen from
 * the TK_UASRV constants 0 to 9. The status is set through the int constructor or setStatus. It
 * travels in a Bundle under the key "fsm_id" beside the base message id.
 */
package cn.jj.service.events.lobby;

import android.os.Bundle;

import cn.jj.service.events.JJEvent;

public class GetRealRegStatusEvent extends JJEvent {
    /**
     * Status codes range from 0 to 9 in declaration order. These constants are the values
     * m_nStatus is compared against and stored as.
     */
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_RESERVE = 0;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_ADULTNOVALIDATE = 1;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_ADULTVALIDATEOK = 2;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_ADULTVALIDATEERR = 3;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_YOUTHNOVALIDATE = 4;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_YOUTHVALIDATEOK = 5;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_YOUTHVALIDATEERR = 6;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_REALNAMELAWLESSIDCARDLAWLESS = 7;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_REALNAMELAWLESSIDCARDOK = 8;
    public static final int TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_REALNAMEOKIDCARDLAWLESS = 9;

    private static final String KEY_FSM_STATUS = "fsm_id";

    /**
     * Starts at the reserve value 0, which is also what fromBundle yields when "fsm_id" is absent
     * from the bundle.
     */
    private int m_nStatus = TK_UASRV_ENUM_IDENTITYINFO_AAIS2GOVV_RESERVE;

    public GetRealRegStatusEvent() {
        super(MSG_ID_GET_REAL_REG_STATUS);
    }

    /**
     * Calls this() first so the message id is set to MSG_ID_GET_REAL_REG_STATUS before the status
     * is stored.
     */
    public GetRealRegStatusEvent(int nStatus) {
        this();
        this.m_nStatus = nStatus;
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        // Read after super.fromBundle so the base id and the status are both restored from the
        // same bundle.
        m_nStatus = bundle.getInt(KEY_FSM_STATUS);
    }

    public int getStatus() {
        return m_nStatus;
    }

    public void setStatus(int m_nStatus) {
        this.m_nStatus = m_nStatus;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putInt(KEY_FSM_STATUS, m_nStatus);
        return bundle;
    }

}
