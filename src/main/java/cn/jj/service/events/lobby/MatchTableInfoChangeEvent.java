/*
 * Event tagged with MSG_ID_MATCH_TABLE_INFO_CHANGE that holds a single tourney id.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class MatchTableInfoChangeEvent extends JJEvent {
    private int tourneyId;

    public MatchTableInfoChangeEvent() {
        super(MSG_ID_MATCH_TABLE_INFO_CHANGE);
    }

    public MatchTableInfoChangeEvent(int tourneyId) {
        // Delegates to the no-argument constructor, so the message ID is set before tourneyId is
        // assigned.
        this();
        this.tourneyId = tourneyId;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public void setTourneyId(int tourneyId) {
        this.tourneyId = tourneyId;
    }
}
