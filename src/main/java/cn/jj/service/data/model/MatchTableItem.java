/*
 * Describes one table of a table match: its id, type, player counts, join cost and note, and a
 * list of players. MatchTableData.findMatchTableItem finds a table by comparing tableId, so when
 * ids repeat it returns the first in list order.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a table match: its players and what joining costs.
 */
public class MatchTableItem {
    private int tableId;
    private int type;
    /**
     * curPlayerNum and maxPlayerNum are set from outside; nothing ties them to players.size() or
     * keeps the current count at or below the maximum.
     */
    private int curPlayerNum;
    private int maxPlayerNum;
    private int joinGold;
    private String note = "";
    private List players = new ArrayList();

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

    public int getCurPlayerNum() {
        return curPlayerNum;
    }

    public void setCurPlayerNum(int curPlayerNum) {
        this.curPlayerNum = curPlayerNum;
    }

    public int getMaxPlayerNum() {
        return maxPlayerNum;
    }

    public void setMaxPlayerNum(int maxPlayerNum) {
        this.maxPlayerNum = maxPlayerNum;
    }

    public int getJoinGold() {
        return joinGold;
    }

    public void setJoinGold(int joinGold) {
        this.joinGold = joinGold;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List getPlayers() {
        return players;
    }

    public void setPlayers(List players) {
        this.players = players;
    }
}
