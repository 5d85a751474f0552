package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class IslandRestEvent extends JJEvent {
    public IslandRestEvent() {
        super(MSG_ID_ISLAND_REST);
    }
}
