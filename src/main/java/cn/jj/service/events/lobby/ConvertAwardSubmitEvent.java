/*
 * Event tagged with MSG_ID_CONVERAWARD_SUBMIT that holds a note string and a success flag, each
 * written and read through plain accessors.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ConvertAwardSubmitEvent extends JJEvent {
    private String note;
    /**
     * False by default until setSuccess is called.
     */
    private boolean success;

    public ConvertAwardSubmitEvent() {
        super(MSG_ID_CONVERAWARD_SUBMIT);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
