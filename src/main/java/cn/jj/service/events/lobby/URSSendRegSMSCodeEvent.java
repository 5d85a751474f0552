/*
 * A payload-free event; only its MSG_ID_URSSEND_REG_SMS_CODE tag distinguishes it from others.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class URSSendRegSMSCodeEvent extends JJEvent {
    public URSSendRegSMSCodeEvent() {
        super(MSG_ID_URSSEND_REG_SMS_CODE);
    }
}
