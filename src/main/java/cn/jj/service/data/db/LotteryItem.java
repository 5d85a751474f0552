/*
 * Plain holder for a lottery's id, maximum count and award list; nothing here checks or derives
 * the values.
 */
package cn.jj.service.data.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A lottery (wheel) the user may draw, with its awards.
 */
public class LotteryItem {
    private int id;
    private int maxCount;
    private List awards = new ArrayList();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the held list itself, so callers that add to it change this item.
     */
    public List getAwards() {
        return awards;
    }

    public void setAwards(List awards) {
        this.awards = awards;
    }
}
