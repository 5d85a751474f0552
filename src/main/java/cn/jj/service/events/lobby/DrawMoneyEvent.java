package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class DrawMoneyEvent extends JJEvent {
    public DrawMoneyEvent() {
        super(MSG_ID_DRAW_MONEY);
    }
}
