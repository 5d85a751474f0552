/*
 * Event tagged with MSG_ID_GET_RANDOM_PW that carries a success flag and an attached message
 * string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetRandomPWEvent extends JJEvent {
    private boolean success;
    /**
     * Stored as given, so it may be null or empty, because the setter does not check it.
     */
    private String attachMsg;

    public GetRandomPWEvent() {
        super(MSG_ID_GET_RANDOM_PW);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAttachMsg() {
        return attachMsg;
    }

    public void setAttachMsg(String attachMsg) {
        this.attachMsg = attachMsg;
    }
}
