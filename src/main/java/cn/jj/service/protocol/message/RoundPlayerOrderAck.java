/*
 * Holds a round's player order as an untyped list of items.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: RoundPlayerOrderAck. */
public class RoundPlayerOrderAck implements Serializable {
    public ArrayList items = new ArrayList();
    public List getItemsList() { return items; }
    public int getItemsCount() { return items.size(); }
    /**
     * Casts element i to the caller's target type; i must lie in 0 to getItemsCount()-1, and all
     * four readers share one list.
     */
    @SuppressWarnings("unchecked")
    public <T> T getItems(int i) { return (T) items.get(i); }
    public List getItems() { return items; }
}
