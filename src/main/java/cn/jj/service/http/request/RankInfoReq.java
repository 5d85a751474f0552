package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RankAck;

/** Asks a player's rank and rank score in a game; the answer is a RankAck. */
public class RankInfoReq extends JsonRequest {
    public void setUserId(int userId) {
        put("userId", userId);
    }

    public void setGameId(int gameId) {
        put("gameId", gameId);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RankAck(reply);
    }
}
