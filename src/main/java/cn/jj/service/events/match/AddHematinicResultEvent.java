package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class AddHematinicResultEvent extends JJEvent {
    private boolean success;
    private int hematinic;

    public AddHematinicResultEvent() {
        super(MSG_ID_ADD_HEMATINIC_RESULT);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getHematinic() {
        return hematinic;
    }

    public void setHematinic(int hematinic) {
        this.hematinic = hematinic;
    }
}
