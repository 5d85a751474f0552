/*
 * Data-free event that only passes MSG_ID_RECEIVE_CHARGE_SMS to JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ReceiveChargeSMSEvent extends JJEvent {
    public ReceiveChargeSMSEvent() {
        super(MSG_ID_RECEIVE_CHARGE_SMS);
    }
}
