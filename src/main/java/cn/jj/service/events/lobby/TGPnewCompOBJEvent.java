package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TGPnewCompOBJEvent extends JJEvent {
    public TGPnewCompOBJEvent() {
        super(MSG_ID_TGP_OBJ_COMPLETE);
    }
}
