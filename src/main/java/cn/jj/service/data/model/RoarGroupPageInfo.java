/*
 * Collects roar group beans page by page. The append flag chooses between adding each page to the
 * list and replacing the list, and page keeps the number of the last page added.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The roar groups as paged in.
 */
public class RoarGroupPageInfo {
    private int page;
    private int pageCount;
    private boolean addInfoListFlag;
    private List roarGroupInfoList = new ArrayList();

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

    public List getRoarGroupInfoList() {
        return roarGroupInfoList;
    }

    public void setRoarGroupInfoList(List roarGroupInfoList) {
        this.roarGroupInfoList = roarGroupInfoList;
    }

    /** Takes a page of items: added after those held while addInfoListFlag is set, else in their place. */
    public void addRoarGroupInfoList(int page, List items) {
        // Example: holding 10 groups, adding page 3 with 10 more gives 20 with the flag set and 10
        // with it clear.
        if (!addInfoListFlag) {
            // A new list is assigned, so a list a caller fetched earlier is left unchanged.
            roarGroupInfoList = new ArrayList();
        }
        // ArrayList.addAll throws NullPointerException when items is null.
        roarGroupInfoList.addAll(items);
        this.page = page;
    }
}
