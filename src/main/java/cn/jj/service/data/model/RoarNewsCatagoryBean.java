/*
 * Holds one news category of the roar feed: an id, a name and a sort value, all stored as given.
 */
package cn.jj.service.data.model;

/**
 * A news category of the roar feed.
 */
public class RoarNewsCatagoryBean {
    private int catID;
    private String name = "";
    /**
     * Only stored; nothing in this class orders categories by it.
     */
    private int sort;

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
