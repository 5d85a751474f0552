/*
 * Reads a rank reply through optInt, so absent keys give 0.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A player's rank and rank score in a game. */
public class RankAck extends AckBase {
    public RankAck(JSONObject json) {
        super(json);
    }

    public int getUserId() {
        return json.optInt("userId");
    }

    public int getGameId() {
        return json.optInt("gameId");
    }

    /**
     * The default of -1 keeps a missing rank apart from a real rank of 0.
     */
    public int getRank() {
        return json.optInt("rank", -1);
    }

    public int getScore() {
        return json.optInt("score");
    }
}
