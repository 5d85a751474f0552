/*
 * Carries one int, leave, under MSG_ID_STAGE_BONT_RESULT. The one-argument constructor calls
 * this() first, so the tag is set before leave is stored.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class StageBontResultEvent extends JJEvent {
    private int leave;

    public StageBontResultEvent() {
        super(MSG_ID_STAGE_BONT_RESULT);
    }

    public StageBontResultEvent(int leave) {
        this();
        this.leave = leave;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }
}
