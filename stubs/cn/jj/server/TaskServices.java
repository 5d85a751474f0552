// Part of the stand-in game server (not the real server): the task system, and the game's global
// config that the lobby reads (its quick-start matches). The tasks are fixed here and their
// progress is worked out from the account (hands played and won): a beginner day-login task and
// first games, daily tasks under one award, and achievements. The client's "manualOperate" (objId,
// param) takes the award of a task whose award is ready (objId 0 takes none) and is answered with
// every task's state, the tasks completed since the last answer and the task whose award was
// taken. "globalConfig" is answered with the game's quick-start list: the products of its tourneys
// that start when full, cheapest first; and the feed's groups on the chat server (roarGroupApp 1).
// register(server) plugs them in.
package cn.jj.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.server.GameServer.Account;
import cn.jj.service.protocol.message.ConfigAckMsg;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LobbyReqMsg;

class TaskServices {
    static final int DAY_LOGIN = 200111000, DAILY = 200120000;
    /** Task states as the client reads them: under way, done, award ready, award taken. */
    static final int STARTED = 1, COMPLETED = 3, AWARD_READY = 5, AWARD_TAKEN = 6;
    /** id, FSM, type (1 beginner, 2 daily, 3 achievement), name, text, counts "hands" or "wins", goal, gold award. */
    static final Object[][] TASKS = {
        { DAY_LOGIN, DAY_LOGIN, 1, "每日登录", "每天登录即可领取金币，连续登录奖励更多", "", 0, 0 },
        { 200112001, 200112000, 1, "初次对局", "完成1局比赛", "hands", 1, 200 },
        { 200112002, 200112000, 1, "首场胜利", "赢得1局比赛", "wins", 1, 300 },
        { DAILY, DAILY, 2, "每日必做", "完成下列每日任务即可领奖", "", 0, 500 },
        { 200120001, DAILY, 2, "每日对局", "完成3局比赛", "hands", 3, 0 },
        { 200120002, DAILY, 2, "每日胜利", "赢得1局比赛", "wins", 1, 0 },
        { 200130001, 200130000, 3, "小有所成", "累计赢得10局比赛", "wins", 10, 1000 },
        { 200130002, 200130000, 3, "身经百战", "累计完成100局比赛", "hands", 100, 2000 },
    };
    /** Days of the day-login task; day n gives n * 100 gold. */
    static final int LOGIN_DAYS = 7;

    /** By user id: the days the user came, the awards taken ("id" or "id@day"), the completions told. */
    private final Map<Integer, Set<String>> days = new HashMap<Integer, Set<String>>();
    private final Map<Integer, Set<String>> taken = new HashMap<Integer, Set<String>>();
    private final Map<Integer, Set<String>> told = new HashMap<Integer, Set<String>>();

    static void register(GameServer server) {
        TaskServices t = new TaskServices();
        server.addRequestHandler("manualOperate", (user, r) -> user == null ? null : t.operate(user, r));
        server.addRequestHandler("globalConfig", (user, r) -> globalConfig(r.getGameId()));
    }

    /** The quick-start list: the products of the game's tourneys in tourneys.csv that start when full, cheapest first. */
    private static LobbyAckMsg globalConfig(int gameId) throws Exception {
        File file = new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), "tourneys.csv");
        List<int[]> all = new ArrayList<int[]>();
        List<int[]> fast = new ArrayList<int[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (!line.startsWith("#") && f.length > 6 && "0".equals(f[3].trim())) {
                int[] t = { Integer.parseInt(f[5].trim()), Integer.parseInt(f[1].trim()) };
                all.add(t);
                if (Integer.parseInt(f[2].trim()) == gameId) {
                    fast.add(t);
                }
            }
        }
        // a game with no tourneys of its own (the collection) is offered all of them, as its tourney list is
        if (fast.isEmpty()) {
            fast = all;
        }
        fast.sort((a, b) -> a[0] - b[0]);
        StringBuilder list = new StringBuilder();
        for (int[] t : fast) {
            list.append(list.length() > 0 ? "," : "").append(t[1]);
        }
        LobbyAckMsg ack = new LobbyAckMsg(gameId);
        ack.configAck = new ConfigAckMsg(gameId, "global", "<config><fastMatch>" + list + "</fastMatch><roarGroupApp>1</roarGroupApp></config>");
        return ack;
    }

    private static Set<String> of(Map<Integer, Set<String>> map, Account user) {
        Set<String> set = map.get(user.userId);
        if (set == null) {
            set = new HashSet<String>();
            map.put(user.userId, set);
        }
        return set;
    }

    private static int count(Account user, Object what) {
        return "wins".equals(what) ? user.winHand : "hands".equals(what) ? user.totalHand : 0;
    }

    /** The key an award is taken under: the day-login task's once a day, the others once. */
    private static String awardKey(int id) {
        return id == DAY_LOGIN ? id + "@" + LocalDate.now() : String.valueOf(id);
    }

    private int state(Account user, Object[] t) {
        int id = (Integer) t[0];
        if (of(taken, user).contains(awardKey(id))) {
            return id == DAY_LOGIN ? STARTED : AWARD_TAKEN;
        }
        boolean done;
        if (id == DAY_LOGIN) {
            done = true;
        } else if (id == DAILY) {
            // the daily award: once every daily task is done
            done = true;
            for (Object[] d : TASKS) {
                if ((Integer) d[1] == DAILY && (Integer) d[0] != DAILY && count(user, d[5]) < (Integer) d[6]) {
                    done = false;
                }
            }
        } else {
            done = count(user, t[5]) >= (Integer) t[6];
        }
        return !done ? STARTED : (Integer) t[7] > 0 || id == DAY_LOGIN ? AWARD_READY : COMPLETED;
    }

    /** The gold a task's award gives: the day-login task's grows with the days come. */
    private static int award(Set<String> came, int id) {
        return id == DAY_LOGIN ? Math.min(came.size(), LOGIN_DAYS) * 100 : (Integer) find(id)[7];
    }

    private static Object[] find(int id) {
        for (Object[] t : TASKS) {
            if ((Integer) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    private synchronized LobbyAckMsg operate(Account user, LobbyReqMsg r) throws Exception {
        Set<String> came = of(days, user);
        came.add(LocalDate.now().toString());
        int objId = r.i("objId");
        int took = 0;
        if (find(objId) != null && state(user, find(objId)) == AWARD_READY) {
            user.gold += award(came, objId);
            of(taken, user).add(awardKey(objId));
            took = objId;
        }
        JSONArray tasks = new JSONArray();
        JSONArray completed = new JSONArray();
        for (Object[] t : TASKS) {
            int id = (Integer) t[0];
            int state = state(user, t);
            JSONArray award = award(came, id) > 0 ? new JSONArray().put(award(came, id) + "金币") : new JSONArray();
            JSONObject task = new JSONObject().put("id", id).put("fsm", t[1]).put("type", t[2]).put("name", t[3])
                    .put("text", t[4]).put("state", state).put("award", award);
            if ((Integer) t[6] > 0) {
                task.put("cur", Math.min(count(user, t[5]), (Integer) t[6])).put("total", t[6]);
            }
            if (id == DAY_LOGIN) {
                JSONArray cells = new JSONArray();
                for (int day = 1; day <= LOGIN_DAYS; day++) {
                    cells.put(new JSONObject().put("award", new JSONArray().put(day * 100 + "金币")).put("done", day <= came.size()));
                }
                task.put("days", cells);
            }
            tasks.put(task);
            // objId -1, the states pushed after a login, tells no completions: the task screen's own ask does
            if (state != STARTED && objId >= 0 && of(told, user).add(awardKey(id))) {
                completed.put(id);
            }
        }
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.body = new LobbyMsgBody();
        ack.body.reply = new LobbyReqMsg(r.getType(), r.getGameId(), "tasks", tasks.toString(), "completed", completed.toString(),
                "taken", took, "gold", user.gold);
        return ack;
    }
}
