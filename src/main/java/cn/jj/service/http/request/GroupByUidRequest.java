/*
 * Sends type, pagecount and thirdver, with no group or user id field. It parses the reply into a
 * RoarGroupListAck, as the other group list requests here do.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupListAck;

/** The groups of the logged-in user. */
public class GroupByUidRequest extends JsonRequest {
    public void setType(int type) {
        put("type", type);
    }

    public void setPageCount(int pageCount) {
        put("pagecount", pageCount);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupListAck(reply);
    }
}
