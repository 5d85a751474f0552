/*
 * Holds one ware the user holds. Its id and type are fixed when it is built, and only its count
 * can change afterwards.
 */
package cn.jj.service.data.model;

/**
 * A ware the user holds: its id, type and count.
 */
public class WareDataBean {
    private int wareId;
    private int wareTypeId;
    private int count;

    /**
     * The only constructor, so every bean starts with all three values given.
     */
    public WareDataBean(int wareId, int wareTypeId, int count) {
        this.wareId = wareId;
        this.wareTypeId = wareTypeId;
        this.count = count;
    }

    public int getWareId() {
        return wareId;
    }

    public int getWareTypeId() {
        return wareTypeId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores any int, 0 or negative included.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
