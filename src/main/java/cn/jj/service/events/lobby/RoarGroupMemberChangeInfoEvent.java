package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGroupMemberChangeInfoEvent extends JJEvent {
    public RoarGroupMemberChangeInfoEvent() {
        super();
    }
}
