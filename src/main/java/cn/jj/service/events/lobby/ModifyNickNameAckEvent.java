package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ModifyNickNameAckEvent extends JJEvent {
    public ModifyNickNameAckEvent() {
        super(MSG_ID_MODIFY_NICKNAME);
    }
}
