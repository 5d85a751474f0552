/*
 * Wraps a single result string for the notice tagged MSG_ID_TERMINATE_NOTIFY; result is null until
 * setResult runs, so readers must allow for null.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TerminateNotifyEvent extends JJEvent {
    private String result;

    public TerminateNotifyEvent() {
        super(MSG_ID_TERMINATE_NOTIFY);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
