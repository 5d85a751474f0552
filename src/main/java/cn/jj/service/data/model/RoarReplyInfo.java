/*
 * Collects the replies to one post page by page, with the post id, the current page, the id bounds
 * and the counts. addRoarInfoList appends or replaces the reply list according to the append flag
 * and records the page in curPage. The other fields change only through their setters.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies to a post as paged in.
 */
public class RoarReplyInfo {
    private int postId;
    /**
     * This is the field addRoarInfoList writes; there is no separate page field.
     */
    private int curPage;
    private int beginId;
    private int endId;
    private int minId;
    private int maxId;
    private int pageCount;
    /**
     * Stored as given and never derived from the reply list's size, so the two can differ.
     */
    private int replyCount;
    /**
     * false by default, so each added page replaces the reply list until the flag is set.
     */
    private boolean addReplayInfoListFlag;
    private List roarInfoList = new ArrayList();

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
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

    /** Takes a page of replies: added after those held while addReplayInfoListFlag is set, else in their place. */
    public void addRoarInfoList(int page, List items) {
        // Example: 10 replies held, page 2 brings 10 more: 20 with the flag set, 10 with it clear.
        if (!addReplayInfoListFlag) {
            roarInfoList = new ArrayList();
        }
        roarInfoList.addAll(items);
        // Only curPage changes; pageCount, replyCount and the id bounds stay as their setters left
        // them.
        this.curPage = page;
    }
}
