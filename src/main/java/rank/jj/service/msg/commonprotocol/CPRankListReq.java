package rank.jj.service.msg.commonprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for one page of a ranking (rankType as MainController.startRankActivity gives it) of a
 * game; the reply carries msgid 2 and the rows.
 */
public class CPRankListReq {
    public static final int MSG_ID = 2;
    private final int gameid;
    private final int rankType;
    private final int userId;

    public CPRankListReq(int gameid, int rankType, int userId) {
        this.gameid = gameid;
        this.rankType = rankType;
        this.userId = userId;
    }

    public int getMsgId() {
        return MSG_ID;
    }

    public String build() throws JSONException {
        JSONObject params = new JSONObject().put("gameid", gameid).put("ranktype", rankType).put("userid", userId);
        return new JSONObject().put("msgid", MSG_ID).put("type", "CPRankListReq").put("params", params).toString();
    }
}
