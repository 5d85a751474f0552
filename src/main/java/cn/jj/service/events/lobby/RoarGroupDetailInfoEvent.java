package cn.jj.service.events.lobby;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class RoarGroupDetailInfoEvent extends JJEvent {
    private List roarGroupDetailInfoList;

    public RoarGroupDetailInfoEvent() {
        super();
    }

    public List getRoarGroupDetailInfoList() {
        return roarGroupDetailInfoList;
    }

    public void setRoarGroupDetailInfoList(List roarGroupDetailInfoList) {
        this.roarGroupDetailInfoList = roarGroupDetailInfoList;
    }
}
