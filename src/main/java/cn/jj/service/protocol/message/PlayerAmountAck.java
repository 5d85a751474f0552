package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How many players are signed up to each tourney, as PlayerAmountItem. */
public class PlayerAmountAck implements Serializable {
    public ArrayList<PlayerAmountItem> items = new ArrayList<PlayerAmountItem>();

    public List getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }
}
