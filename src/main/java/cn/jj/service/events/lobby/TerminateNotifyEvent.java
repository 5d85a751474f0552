package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TerminateNotifyEvent extends JJEvent {
    public TerminateNotifyEvent() {
        super(MSG_ID_TERMINATE_NOTIFY);
    }
}
