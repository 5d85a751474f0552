package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The start times of the fixed-time tourneys, as MatchPointItem. */
public class MatchPointAck implements Serializable {
    public ArrayList<MatchPointItem> items = new ArrayList<MatchPointItem>();

    public List getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }
}
