package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class GameCVAwardEvent extends JJEvent {
    public GameCVAwardEvent() {
        super(MSG_ID_GAME_CVAWARD);
    }
}
