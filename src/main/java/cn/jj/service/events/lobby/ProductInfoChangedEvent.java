/*
 * Event tagged with MSG_ID_PRODUCT_INFO_CHANGED that holds a type code and a list of tourney ids,
 * which grows through addTourneyId.
 */
package cn.jj.service.events.lobby;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class ProductInfoChangedEvent extends JJEvent {
    private int type;
    /**
     * Starts as an empty list, so addTourneyId works right away. setTourneyIdList replaces it with
     * the caller's own list, and passing null there would make addTourneyId throw.
     */
    private List<Integer> tourneyIdList = new ArrayList<Integer>();

    public ProductInfoChangedEvent() {
        super(MSG_ID_PRODUCT_INFO_CHANGED);
    }

    public ProductInfoChangedEvent(int type) {
        this();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getTourneyIdList() {
        return tourneyIdList;
    }

    public void setTourneyIdList(List<Integer> tourneyIdList) {
        this.tourneyIdList = tourneyIdList;
    }

    public void addTourneyId(int tourneyId) {
        tourneyIdList.add(tourneyId);
    }

}
