/*
 * Event tagged with MSG_ID_SIGNUP_ALERT that carries a message, a tourney id, a signup type, a
 * boolean named slectable, a table id, a type and a confirm value. Each is stored through its own
 * setter with no checks.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class SignupAlertEvent extends JJEvent {
    private String message;
    private int tourneyId;
    private int signupType;
    /**
     * False by default, and read through isSlectable.
     */
    private boolean slectable;
    /**
     * 0 unless setTableId runs.
     */
    private int tableId;
    private int type;
    /**
     * An int rather than a boolean, defaulting to 0 when setConfirm is never called.
     */
    private int confirm;

    public SignupAlertEvent() {
        super(MSG_ID_SIGNUP_ALERT);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public void setTourneyId(int tourneyId) {
        this.tourneyId = tourneyId;
    }

    public int getSignupType() {
        return signupType;
    }

    public void setSignupType(int signupType) {
        this.signupType = signupType;
    }

    public boolean isSlectable() {
        return slectable;
    }

    public void setSlectable(boolean slectable) {
        this.slectable = slectable;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }
}
