/*
 * Event tagged with MSG_ID_SIGNUP_RESULT that carries a success flag, an attached message, a
 * tourney id and a long match point.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class SignupResultEvent extends JJEvent {
    /**
     * False until setSuccess is called, so an unfilled event reads as unsuccessful.
     */
    private boolean success;
    private String attachMsg;
    private int tourneyID;
    /**
     * Held as a long, which is wider than the int tourney id. Defaults to 0.
     */
    private long matchPoint;

    public SignupResultEvent() {
        super(MSG_ID_SIGNUP_RESULT);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAttachMsg() {
        return attachMsg;
    }

    public void setAttachMsg(String attachMsg) {
        this.attachMsg = attachMsg;
    }

    public int getTourneyID() {
        return tourneyID;
    }

    public void setTourneyID(int tourneyID) {
        this.tourneyID = tourneyID;
    }

    public long getMatchPoint() {
        return matchPoint;
    }

    public void setMatchPoint(long matchPoint) {
        this.matchPoint = matchPoint;
    }
}
