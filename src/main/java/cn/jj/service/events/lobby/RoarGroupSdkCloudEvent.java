package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGroupSdkCloudEvent extends JJEvent {
    private int ret;

    public RoarGroupSdkCloudEvent() {
        super();
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
