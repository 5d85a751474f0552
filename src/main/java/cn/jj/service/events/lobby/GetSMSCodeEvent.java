/*
 * Event tagged with MSG_ID_GET_SMS_CODE that carries a success flag and three strings (code, order
 * and note), each with its own getter and setter.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetSMSCodeEvent extends JJEvent {
    /**
     * Defaults to false. The string fields default to null, and no setter checks its argument.
     */
    private boolean success;
    private String code;
    private String order;
    private String note;

    public GetSMSCodeEvent() {
        super(MSG_ID_GET_SMS_CODE);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
