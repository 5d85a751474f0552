package cn.jj.service.protocol.http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.service.data.db.MoreGameDataItem;

/** The other games to show ("datas", each a MoreGameDataItem) and whether to show the list. */
public class GetMoreGameAck extends AckBase {
    public GetMoreGameAck(JSONObject json) {
        super(json);
    }

    public List getDatas() {
        List datas = new ArrayList();
        JSONArray arr = json.optJSONArray("datas");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            datas.add(new MoreGameDataItem(arr.optJSONObject(i)));
        }
        return datas;
    }

    public boolean isDisplay() {
        return json.optBoolean("display");
    }
}
