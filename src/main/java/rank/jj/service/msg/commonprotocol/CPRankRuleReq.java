package rank.jj.service.msg.commonprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a game's ranking rules and match credits changed since the given update times. Sent
 * as JSON {"msgid":1,"type":"CPRankRuleReq","params":{...}}; the reply carries msgid 1.
 */
public class CPRankRuleReq {
    public static final int MSG_ID = 1;
    private int gameid;
    private long ruleUpTime;
    private long matchUpTime;

    public int getMsgId() {
        return MSG_ID;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setRuleUpTime(long ruleUpTime) {
        this.ruleUpTime = ruleUpTime;
    }

    public void setMatchUpTime(long matchUpTime) {
        this.matchUpTime = matchUpTime;
    }

    public String build() throws JSONException {
        JSONObject params = new JSONObject().put("gameid", gameid).put("ruleuptime", ruleUpTime).put("matchuptime", matchUpTime);
        return new JSONObject().put("msgid", MSG_ID).put("type", "CPRankRuleReq").put("params", params).toString();
    }
}
