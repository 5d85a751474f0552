package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The details of one group. */
public class RoarGroupDetailItem extends RoarGroupListItem {
    public RoarGroupDetailItem(JSONObject json) {
        super(json);
    }
}
