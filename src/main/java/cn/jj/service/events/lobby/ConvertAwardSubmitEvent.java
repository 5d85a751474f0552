package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ConvertAwardSubmitEvent extends JJEvent {
    public ConvertAwardSubmitEvent() {
        super(MSG_ID_CONVERAWARD_SUBMIT);
    }
}
