/*
 * Setters fill params for a paged search, and parseAck builds a RoarSearchAck from the reply.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarSearchAck;

/** Searches posts by keyword (searchType 2) or by a filter (searchType 1). */
public class RoarListSearchRequest extends JsonRequest {
    public void setPage(int page) {
        put("page", page);
    }

    public void setPageCount(int pageCount) {
        put("pagecount", pageCount);
    }

    public void setKeyword(String keyword) {
        put("keyword", keyword);
    }

    /**
     * Keyword and filter are separate keys; nothing here ties either one to searchtype, so both
     * are sent if both are set.
     */
    public void setFilter(String filter) {
        put("filter", filter);
    }

    public void setSearchType(int searchType) {
        put("searchtype", searchType);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarSearchAck(reply);
    }
}
