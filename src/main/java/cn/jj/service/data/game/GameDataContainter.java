/*
 * A static, synchronized map from match id to that match's GameData, shared by all callers.
 */
package cn.jj.service.data.game;

import java.util.HashMap;
import java.util.Map;

/**
 * The game data of each running match, by match id.
 */
public class GameDataContainter {
    private static final Map<Integer, GameData> datas = new HashMap<Integer, GameData>();

    public static synchronized void addGameData(int matchId, GameData data) {
        // Stamps the data with its key first; adding under an id already in use replaces the
        // earlier data.
        data.setMatchId(matchId);
        datas.put(matchId, data);
    }

    public static synchronized GameData getGameData(int matchId) {
        return datas.get(matchId);
    }

    public static synchronized void reset() {
        datas.clear();
    }
}
