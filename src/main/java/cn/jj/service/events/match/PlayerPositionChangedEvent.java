package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class PlayerPositionChangedEvent extends JJEvent {
    public PlayerPositionChangedEvent() {
        super(MSG_ID_PLAYER_POSITION_CHANGED);
    }
}
