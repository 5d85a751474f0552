package cn.jj.service.protocol.hbase;

import cn.jj.service.http.request.JsonRequest;

/** Asks the user's hand statistics in a game (sent through MessageBuilder.create). */
public class TechStatisticsRequest extends JsonRequest {
    public void setGameId(int gameId) {
        put("gameId", gameId);
    }

    public void setStatType(int statType) {
        put("statType", statType);
    }
}
