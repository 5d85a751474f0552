package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;
import cn.jj.service.protocol.message.Hematinic;

/**
 * The answer to buying life on an island: whether it worked and how much life was added.
 */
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

    /** The life added. */
    public int getHematinic() {
        return hematinic;
    }

    public void setHematinic(Hematinic bottle) {
        this.hematinic = bottle == null ? 0 : bottle.getAddBlood();
    }
}
