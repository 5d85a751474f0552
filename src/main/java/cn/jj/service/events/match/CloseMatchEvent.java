/*
 * Names the match to close by its int id under MSG_ID_CLOSE_MATCH; matchID reads 0 until
 * setMatchID runs.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class CloseMatchEvent extends JJEvent {
    private int matchID;

    public CloseMatchEvent() {
        super(MSG_ID_CLOSE_MATCH);
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }
}
