/*
 * Collects a roar group's member beans page by page. The append flag decides whether each new page
 * adds to the list or replaces it, and page records the last page taken in.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A roar group's members as paged in.
 */
public class RoarGroupMemberPageInfo {
    private int page;
    private int pageCount;
    /**
     * Read by addRoarGroupMemberInfoList; it defaults to false, so pages replace the list until
     * the flag is set.
     */
    private boolean addInfoListFlag;
    private List roarGroupMemberInfoList = new ArrayList();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isAddInfoListFlag() {
        return addInfoListFlag;
    }

    public void setAddInfoListFlag(boolean addInfoListFlag) {
        this.addInfoListFlag = addInfoListFlag;
    }

    public List getRoarGroupMemberInfoList() {
        return roarGroupMemberInfoList;
    }

    public void setRoarGroupMemberInfoList(List roarGroupMemberInfoList) {
        this.roarGroupMemberInfoList = roarGroupMemberInfoList;
    }

    /** Takes a page of items: added after those held while addInfoListFlag is set, else in their place. */
    public void addRoarGroupMemberInfoList(int page, List items) {
        // Example: holding 20 members and given page 2 with 20 more, the list ends at 40 when the
        // flag is set and at 20 when it is clear.
        if (!addInfoListFlag) {
            // A fresh list is made rather than clearing the old one, so a list a caller already
            // got from the getter keeps its old items.
            roarGroupMemberInfoList = new ArrayList();
        }
        roarGroupMemberInfoList.addAll(items);
        // Only page changes here; pageCount keeps whatever setPageCount last stored.
        this.page = page;
    }
}
