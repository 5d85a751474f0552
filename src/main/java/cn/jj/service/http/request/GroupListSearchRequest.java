/*
 * Sends the same paged fields as GroupListRequest plus searchtype, and parses the reply into a
 * RoarGroupListAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupListAck;

/** Searches groups by name (searchType 1) or by id (searchType 2). */
public class GroupListSearchRequest extends JsonRequest {
    public void setType(int type) {
        put("type", type);
    }

    public void setPage(int page) {
        put("page", page);
    }

    public void setPageCount(int pageCount) {
        put("pagecount", pageCount);
    }

    public void setId(String id) {
        put("id", id);
    }

    public void setFilter(int filter) {
        put("filter", filter);
    }

    public void setSort(int sort) {
        put("sort", sort);
    }

    /**
     * Passed through unchecked, so a value other than 1 or 2 is still sent as given.
     */
    public void setSearchType(int searchType) {
        put("searchtype", searchType);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupListAck(reply);
    }
}
