/*
 * Lists the tables of one tourney, with the table count read from the list size, so it always
 * matches getItems().
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The tables of one tourney, as MatchTableAckItem. */
public class TableListAck implements Serializable {
    public int tourneyId;
    public ArrayList<MatchTableAckItem> items = new ArrayList<MatchTableAckItem>();

    public int getTourneyId() {
        return tourneyId;
    }

    public int getTableCount() {
        return items.size();
    }

    public List getItems() {
        return items;
    }
}
