/*
 * Holds a raw List of detail entries together with a success flag, a message string and an integer
 * code.
 */
package cn.jj.service.events.lobby;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class RoarGroupDetailInfoEvent extends JJEvent {
    /**
     * Null until set. The raw List type puts no check on element types, and the setter keeps the
     * caller's list reference.
     */
    private List roarGroupDetailInfoList;
    private boolean success;
    private String msg;
    private int code;

    public RoarGroupDetailInfoEvent() {
        // No message-ID constant is passed to JJEvent here.
        super();
    }

    public List getRoarGroupDetailInfoList() {
        return roarGroupDetailInfoList;
    }

    public void setRoarGroupDetailInfoList(List roarGroupDetailInfoList) {
        this.roarGroupDetailInfoList = roarGroupDetailInfoList;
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
