/*
 * Lists the players at one table, which tourneyId and tableId together pick out.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The players at one table, as MatchTablePlayerAckItem. */
public class TablePlayerAck implements Serializable {
    public int tourneyId;
    public int tableId;
    /**
     * The list starts empty, and getItems returns this same list object.
     */
    public ArrayList<MatchTablePlayerAckItem> items = new ArrayList<MatchTablePlayerAckItem>();

    public int getTourneyId() {
        return tourneyId;
    }

    public int getTableId() {
        return tableId;
    }

    public List getItems() {
        return items;
    }
}
