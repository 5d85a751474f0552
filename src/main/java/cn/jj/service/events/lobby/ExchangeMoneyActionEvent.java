/*
 * Event tagged with MSG_ID_EXCHANGE_MONEY_ACTION that holds a success flag and a message string,
 * and neither setter validates its argument.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ExchangeMoneyActionEvent extends JJEvent {
    private boolean success;
    /**
     * Null until setMsg runs, so readers must handle a null value.
     */
    private String msg;

    public ExchangeMoneyActionEvent() {
        super(MSG_ID_EXCHANGE_MONEY_ACTION);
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
