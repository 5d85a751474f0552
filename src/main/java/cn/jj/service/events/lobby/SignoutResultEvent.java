/*
 * Event tagged with MSG_ID_SIGNOUT_RESULT that holds a tourney id, a success flag and a match
 * point value.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class SignoutResultEvent extends JJEvent {
    private int tourneyID;
    private boolean success;
    /**
     * A long, unlike the int fields, so values beyond the int range fit. Defaults to 0.
     */
    private long matchPoint;

    public SignoutResultEvent() {
        super(MSG_ID_SIGNOUT_RESULT);
    }

    public int getTourneyID() {
        return tourneyID;
    }

    public void setTourneyID(int tourneyID) {
        this.tourneyID = tourneyID;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getMatchPoint() {
        return matchPoint;
    }

    public void setMatchPoint(long matchPoint) {
        this.matchPoint = matchPoint;
    }
}
