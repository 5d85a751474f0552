package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetSMSCodeEvent extends JJEvent {
    public GetSMSCodeEvent() {
        super(MSG_ID_GET_SMS_CODE);
    }
}
