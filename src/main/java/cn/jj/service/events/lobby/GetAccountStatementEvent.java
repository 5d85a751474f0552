/*
 * Event tagged with MSG_ID_GET_ACCOUNT_STATEMENT that carries a success flag and a message string,
 * both plain stored values.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetAccountStatementEvent extends JJEvent {
    private boolean success;
    /**
     * Null unless setMsg is called explicitly.
     */
    private String msg;

    public GetAccountStatementEvent() {
        super(MSG_ID_GET_ACCOUNT_STATEMENT);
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
}
