package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class CloseMatchEvent extends JJEvent {
    public CloseMatchEvent() {
        super(MSG_ID_CLOSE_MATCH);
    }
}
