package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One table: its id, type (1 star table), players seated and seats, entry gold and note. */
public class MatchTableAckItem implements Serializable {
    public int tableId;
    public int type;
    public int curPlayerNum;
    public int maxPlayerNum;
    public int joinGold;
    public String note;

    public int getTableId() {
        return tableId;
    }

    public int getType() {
        return type;
    }

    public int getCurPlayerNum() {
        return curPlayerNum;
    }

    public int getMaxPlayerNum() {
        return maxPlayerNum;
    }

    public int getJoinGold() {
        return joinGold;
    }

    public boolean hasNote() {
        return note != null;
    }

    public String getNote() {
        return note;
    }
}
