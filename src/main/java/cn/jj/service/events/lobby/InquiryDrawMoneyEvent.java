package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class InquiryDrawMoneyEvent extends JJEvent {
    public InquiryDrawMoneyEvent() {
        super(MSG_ID_INQUIREY_DRAW_MONEY);
    }
}
