/*
 * Event tagged with MSG_ID_MATCH_TABLE_PLAYER_INFO_CHANGE that identifies a table by tourney id
 * and table id.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class MatchTablePlayerInfoChangeEvent extends JJEvent {
    private int tourneyId;
    private int tableId;

    public MatchTablePlayerInfoChangeEvent() {
        super(MSG_ID_MATCH_TABLE_PLAYER_INFO_CHANGE);
    }

    public MatchTablePlayerInfoChangeEvent(int tourneyId, int tableId) {
        // Runs the no-argument constructor first to set the message ID, then stores both ids. With
        // the default constructor, both ids stay 0.
        this();
        this.tourneyId = tourneyId;
        this.tableId = tableId;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public void setTourneyId(int tourneyId) {
        this.tourneyId = tourneyId;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }
}
