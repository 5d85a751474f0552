// Stand-in for the server's lottery (not the real one): the wheel a user may spin a few times (a
// popup lottery, ECA compose 982, its draws counted in grow 7101, not reset) and its awards. The
// lottery goes to the client in the user-data answer; a spin is an "ecaCompose" of the lottery's
// id, answered with the award drawn (resultId) and its gold added to the account.
package cn.jj.server;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;

final class Lottery {
    static final int ID = 982;
    private static final int DRAWS_GROW = 7101;
    private static final int MAX_DRAWS = 3;
    private static final Random RANDOM = new Random();
    /** [award number on the wheel, name, gold] */
    private static final Object[][] AWARDS = { { 1115, "500金币", 500 }, { 1116, "200金币", 200 },
            { 1117, "谢谢参与", 0 }, { 1118, "100金币", 100 }, { 1119, "50金币", 50 }, { 1120, "再接再厉", 0 },
            { 1121, "1000金币", 1000 } };

    private Lottery() {
    }

    /** The lottery in a user-data answer: "lottery": {id, maxCount, awards: [{no, name}]}. */
    static void put(JSONObject userData) throws Exception {
        JSONArray awards = new JSONArray();
        for (Object[] a : AWARDS) {
            awards.put(new JSONObject().put("no", a[0]).put("name", a[1]));
        }
        userData.put("lottery", new JSONObject().put("id", ID).put("maxCount", MAX_DRAWS).put("awards", awards));
    }

    /** A spin while draws are left: an award at random, its gold to the account, one draw counted. */
    static LobbyAckMsg draw(GameServer.Account user, LobbyReqMsg r) throws Exception {
        int drawn = user.grows.containsKey(DRAWS_GROW) ? user.grows.get(DRAWS_GROW) : 0;
        if (drawn >= MAX_DRAWS) {
            return PayServices.reply(r, 0, "resultId", ID, "retvalue", 1, "prompt", "抽奖次数已用完");
        }
        Object[] award = AWARDS[RANDOM.nextInt(AWARDS.length)];
        user.grows.put(DRAWS_GROW, drawn + 1);
        user.gold += (Integer) award[2];
        JSONObject data = GameServer.userData(user);
        return PayServices.reply(r, 0, "resultId", award[0], "retvalue", 0, "prompt", "恭喜您获得" + award[1],
                "wares", data.getJSONArray("wares").toString(), "grows", data.getJSONObject("grows").toString(),
                "gold", user.gold);
    }
}
