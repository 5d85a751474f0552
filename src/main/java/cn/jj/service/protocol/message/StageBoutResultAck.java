/*
 * Gives the results of a stage bout as StageBoutResultItem entries, plus a leave string.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: StageBoutResultAck. */
public class StageBoutResultAck implements Serializable {
    public StageBoutResultAck() {
    }

    public StageBoutResultAck(String leave) {
        this.leave = leave;
    }

    public String leave;
    public String getLeave() { return leave; }
    public ArrayList<StageBoutResultItem> items = new ArrayList<StageBoutResultItem>();
    public List<StageBoutResultItem> getItemsList() { return items; }
    public int getItemsCount() { return items.size(); }
    /**
     * Returns item i straight from the list, and i must lie in 0 to getItemsCount()-1.
     */
    public StageBoutResultItem getItems(int i) { return items.get(i); }
    /**
     * getItems and getItemsList return the same list object, so adding through either changes this
     * message.
     */
    public List<StageBoutResultItem> getItems() { return items; }
}
