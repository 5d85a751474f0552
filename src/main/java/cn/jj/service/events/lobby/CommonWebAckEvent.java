/*
 * Mutable holder tagged with MSG_ID_COMMON_WEBACK that carries a success flag, an integer type and
 * four strings. Each value is set through its own setter, and nothing is checked or derived.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class CommonWebAckEvent extends JJEvent {
    /**
     * Defaults to false until setSuccess is called, so an event that was never filled in reads as
     * a failure.
     */
    private boolean success;
    private int type;
    /**
     * The String fields start as null and stay null unless their setter runs.
     */
    private String phoneNumber;
    private String fcode;
    private String orderID;
    private String msg;

    public CommonWebAckEvent() {
        super(MSG_ID_COMMON_WEBACK);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
