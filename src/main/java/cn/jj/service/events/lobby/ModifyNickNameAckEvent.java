package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ModifyNickNameAckEvent extends JJEvent {
    private String msg;

    public ModifyNickNameAckEvent() {
        super(MSG_ID_MODIFY_NICKNAME);
    }

    /** The server's word on the change (why it was refused), null if none. */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
