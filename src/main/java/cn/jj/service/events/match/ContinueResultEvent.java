/*
 * Reports a boolean success under MSG_ID_CONTINUE_RESULT. isSuccess and getSuccess both read the
 * same field, which is false until set.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class ContinueResultEvent extends JJEvent {
    private boolean success;

    public ContinueResultEvent() {
        super(MSG_ID_CONTINUE_RESULT);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
