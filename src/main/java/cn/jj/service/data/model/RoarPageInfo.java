/*
 * Collects roar feed posts page by page, together with the feed's type, page and id bounds, the
 * category list and a picture address string. addRoarInfoList either appends a page or replaces
 * the post list, depending on the append flag. Every other field is set separately and only
 * through its own setter.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The roar feed as paged in: the posts, the page and range of ids, the news categories and where the pictures are.
 */
public class RoarPageInfo {
    private int type;
    private int page;
    /**
     * The four id bounds are stored independently; nothing checks that min is at most max or that
     * begin and end fall between them.
     */
    private int beginId;
    private int endId;
    private int minId;
    private int maxId;
    private int pageCount;
    private String roarImgAddress = "";
    /**
     * A list separate from roarInfoList; adding a page of posts never touches it.
     */
    private List roarCatagoryList = new ArrayList();
    /**
     * Read by addRoarInfoList to choose between appending and replacing; false by default, so each
     * page replaces the list.
     */
    private boolean addReplayInfoListFlag;
    private List roarInfoList = new ArrayList();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getBeginId() {
        return beginId;
    }

    public void setBeginId(int beginId) {
        this.beginId = beginId;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public int getMinId() {
        return minId;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public int getMaxId() {
        return maxId;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getRoarImgAddress() {
        return roarImgAddress;
    }

    public void setRoarImgAddress(String roarImgAddress) {
        this.roarImgAddress = roarImgAddress;
    }

    public List getRoarCatagoryList() {
        return roarCatagoryList;
    }

    public void setRoarCatagoryList(List roarCatagoryList) {
        this.roarCatagoryList = roarCatagoryList;
    }

    public boolean isAddReplayInfoListFlag() {
        return addReplayInfoListFlag;
    }

    public void setAddReplayInfoListFlag(boolean addReplayInfoListFlag) {
        this.addReplayInfoListFlag = addReplayInfoListFlag;
    }

    public List getRoarInfoList() {
        return roarInfoList;
    }

    public void setRoarInfoList(List roarInfoList) {
        this.roarInfoList = roarInfoList;
    }

    /** Takes a page of items: added after those held while addReplayInfoListFlag is set, else in their place. */
    public void addRoarInfoList(int page, List items) {
        // Example: with 15 posts held, page 2 with 15 posts leaves 30 when the flag is set and 15
        // when it is clear.
        if (!addReplayInfoListFlag) {
            // A new list is assigned, so a list handed out earlier keeps its old posts.
            roarInfoList = new ArrayList();
        }
        roarInfoList.addAll(items);
        // Only page is updated; the id bounds and pageCount keep the values their setters last
        // stored.
        this.page = page;
    }
}
