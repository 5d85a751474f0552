/*
 * Holds a success flag, a message string and an integer code.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGroupChangeInfoEvent extends JJEvent {
    private boolean success;
    private String msg;
    /**
     * Defaults to 0.
     */
    private int code;

    public RoarGroupChangeInfoEvent() {
        // Uses JJEvent's no-argument constructor, so this class passes no message-ID constant.
        super();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
