package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGroupChangeInfoEvent extends JJEvent {
    public RoarGroupChangeInfoEvent() {
        super();
    }
}
