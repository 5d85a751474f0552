package cn.jj.service.protocol.hbase;

import org.json.JSONObject;

/** A player's hand statistics in a game: hands played and won, all-in and give-up hands. */
public class TechStatisticsAck extends HbaseAck {
    public TechStatisticsAck(JSONObject json) {
        super(json);
    }

    public String getUserId() {
        return json.optString("userId", "0");
    }

    public int getGameId() {
        return json.optInt("gameId");
    }

    public int getTotalHand() {
        return json.optInt("totalHand");
    }

    public int getWinHand() {
        return json.optInt("winHand");
    }

    public int getAllIn() {
        return json.optInt("allIn");
    }

    public int getGiveUp() {
        return json.optInt("giveUp");
    }
}
