package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TGPDataChangeEvent extends JJEvent {
    public TGPDataChangeEvent() {
        super(MSG_ID_TGP_DATA_CHANGE);
    }
}
