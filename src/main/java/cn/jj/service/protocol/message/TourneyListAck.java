/*
 * Holds tourney items in a list created with the object; getItems returns that list itself as a
 * raw List.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The tourneys of one game, as TourneyItem. */
public class TourneyListAck implements Serializable {
    public ArrayList<TourneyItem> items = new ArrayList<TourneyItem>();

    public List getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }
}
