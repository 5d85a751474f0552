/*
 * Event tagged with MSG_ID_PAY_COMMON_ORDER that carries a success flag, two parameter strings,
 * pay type and subtype ids, an amount, a sync URL and an order id. Each field is written by its
 * own setter and read back unchanged, and nothing is derived or validated.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class PayCommonOrderEvent extends JJEvent {
    private boolean success;
    private String msgParam;
    private String param;
    private int payTypeID;
    private int payTypeSubID;
    /**
     * Defaults to 0 and accepts negative values, since setAmount does not check its argument.
     */
    private int amount;
    /**
     * Null until set.
     */
    private String syncURL;
    private String orderID;

    public PayCommonOrderEvent() {
        super(MSG_ID_PAY_COMMON_ORDER);
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the same field as isSuccess, so the two getters always agree.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsgParam() {
        return msgParam;
    }

    public void setMsgParam(String msgParam) {
        this.msgParam = msgParam;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.payTypeID = payTypeID;
    }

    public int getPayTypeSubID() {
        return payTypeSubID;
    }

    public void setPayTypeSubID(int payTypeSubID) {
        this.payTypeSubID = payTypeSubID;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSyncURL() {
        return syncURL;
    }

    public void setSyncURL(String syncURL) {
        this.syncURL = syncURL;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
