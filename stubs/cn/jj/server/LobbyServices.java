// Part of the stand-in game server (not the real server, and no SMS service): its answers to the
// lobby's common web requests (LobbyReqMsg "web", webType + params) and to "exchangeGold". Is the
// user's phone bound (0), phone limit check (1), bind SMS code (2), bind phone (3), the forgotten
// password's account lookup (4), SMS code to the bound phone (5) and new password (6), nickname
// change (7), match card (8), account statement (9), register SMS code (10); a ware for gold. No
// SMS is sent: the codes are kept by phone (sentCode) and printed. register(server) plugs them in.
package cn.jj.server;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.server.GameServer.Account;
import cn.jj.service.protocol.message.AccountStatementAck;
import cn.jj.service.protocol.message.HttpAckMsg;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;

public class LobbyServices {
    /** How many accounts one phone may be bound to. */
    static final int PHONE_LIMIT = 3;
    /** Changing away from a nickname that is not a system one costs this much gold. */
    static final int NICK_COST = 20000;
    static final Pattern SYSTEM_NICK = Pattern.compile("^(mjj|新手|来宾)\\d+$");
    static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    static final int PAGE_SIZE = 10;
    /** Gold paid for one ware by ware id; other wares are not exchanged for gold. */
    static final Map<Integer, Integer> GOLD_VALUE = new HashMap<Integer, Integer>();
    static {
        GOLD_VALUE.put(901, 100);
        GOLD_VALUE.put(37, 50);
    }
    /** The ware a match card gives. */
    static final int MATCH_CARD_WARE = 37;

    private final GameServer server;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Integer> bound = new HashMap<String, Integer>();
    /** The phone bound to each account, by user id. */
    private final Map<Integer, String> phones = new HashMap<Integer, String>();
    /** The forgotten password's open resets: account id to the fcode and order id its code request was given. */
    private final Map<Integer, String> resets = new HashMap<Integer, String>();
    private final Set<String> usedCards = new HashSet<String>();
    /** Account movements by user id: [date "yyyy-MM-dd HH:mm:ss", type, debit, credit, balance, note]. */
    private final Map<Integer, List<Object[]>> ledger = new HashMap<Integer, List<Object[]>>();

    private static final Map<GameServer, LobbyServices> RUNNING = new java.util.WeakHashMap<GameServer, LobbyServices>();

    LobbyServices(GameServer server) {
        this.server = server;
    }

    public static void register(GameServer server) {
        LobbyServices l = new LobbyServices(server);
        synchronized (RUNNING) {
            RUNNING.put(server, l);
        }
        server.addRequestHandler("web", (u, r) -> l.web(u, r));
        server.addRequestHandler("exchangeGold", (u, r) -> l.exchangeGold(u, r));
    }

    /** The last SMS code the server sent to the phone (no SMS leaves it). */
    public static String sentCode(GameServer server, String phone) {
        LobbyServices l;
        synchronized (RUNNING) {
            l = RUNNING.get(server);
        }
        synchronized (l) {
            return l.codes.get(phone);
        }
    }

    /** Books a movement of the account's gold (its balance after it) for the statement. */
    static void book(GameServer server, Account a, String type, int debit, int credit, String note) {
        LobbyServices l;
        synchronized (RUNNING) {
            l = RUNNING.get(server);
        }
        synchronized (l) {
            l.book(a, type, debit, credit, note);
        }
    }

    /** Whether a register request may go on: a phone number as the name needs the SMS code sent to it. */
    public static boolean registerCodeFits(GameServer server, LobbyReqMsg r) {
        LobbyServices l;
        synchronized (RUNNING) {
            l = RUNNING.get(server);
        }
        synchronized (l) {
            String name = String.valueOf(r.s("name"));
            return !PHONE.matcher(name).matches() || l.codes.remove(name, r.s("verify"));
        }
    }

    private synchronized LobbyAckMsg web(Account user, LobbyReqMsg r) throws Exception {
        int type = r.i("webType");
        List<?> p = r.get("params") instanceof List ? (List<?>) r.get("params") : new ArrayList<Object>();
        String a0 = p.size() > 0 ? String.valueOf(p.get(0)) : "";
        String a1 = p.size() > 1 ? String.valueOf(p.get(1)) : "";
        String a2 = p.size() > 2 ? String.valueOf(p.get(2)) : "";
        // the user the request names (the client may ask on a connection of its own)
        Account a = user != null && String.valueOf(user.userId).equals(a0) ? user
                : a0.matches("\\d{1,9}") ? server.getAccount(Integer.parseInt(a0)) : null;
        // the forgotten password's steps name the account by its login name
        Account named = server.getAccounts().stream().filter(x -> !x.guest && x.name.equals(a0)).findFirst().orElse(null);
        String boundPhone = named == null ? null : phones.get(named.userId);
        switch (type) {
            case 0:
                return answer(r, a != null && phones.containsKey(a.userId), null);
            case 4:
            case 5:
                if (named == null) {
                    return answer(r, false, "帐号不存在，请重新输入!");
                }
                if (boundPhone == null) {
                    return answer(r, false, "该帐号暂没绑定手机");
                }
                String masked = boundPhone.substring(0, 3) + "****" + boundPhone.substring(7);
                if (type == 5) {
                    sendCode(boundPhone);
                    String fcode = Integer.toHexString((int) (Math.random() * 0x10000));
                    String orderId = String.valueOf(1000 + resets.size());
                    resets.put(named.userId, fcode + "/" + orderId);
                    return answer(r, true, null, "phone", masked, "fcode", fcode, "orderId", orderId);
                }
                return answer(r, true, null, "phone", masked);
            case 6:
                String code = p.size() > 3 ? String.valueOf(p.get(3)) : "";
                String reset = p.size() > 4 ? p.get(2) + "/" + p.get(4) : "";
                if (boundPhone == null || !reset.equals(resets.get(named.userId)) || !codes.remove(boundPhone, code)) {
                    return answer(r, false, "短信验证码不正确，请重新获取!");
                }
                named.password = a1;
                return answer(r, true, null);
            case 1:
                if (!PHONE.matcher(a0).matches()) {
                    return answer(r, false, "请输入正确的手机号码！", "phone", a0);
                }
                return answer(r, bound.getOrDefault(a0, 0) < PHONE_LIMIT, null, "phone", a0);
            case 2:
            case 10:
                String phone = type == 2 ? a1 : a0;
                if (!PHONE.matcher(phone).matches() || type == 2 && a == null) {
                    return answer(r, false, "请输入正确的手机号码！", "phone", phone);
                }
                if (type == 10 && server.getAccounts().stream().anyMatch(x -> x.name.equals(phone))) {
                    return answer(r, false, "该手机号已注册！", "phone", phone);
                }
                sendCode(phone);
                return answer(r, true, null, "phone", phone);
            case 3:
                if (a == null || !a2.equals(codes.get(a1))) {
                    return answer(r, false, "短信验证码不正确，请重新输入!", "phone", a1);
                }
                codes.remove(a1);
                bound.merge(a1, 1, Integer::sum);
                phones.put(a.userId, a1);
                return answer(r, true, null, "phone", a1);
            case 7:
                return nickname(a, r, a1.trim());
            case 8:
                return matchCard(a, r, a1.trim());
            case 9:
                return statement(a, r, a1, p.size() > 2 ? Integer.parseInt(a2) : 1);
            default:
                return null;
        }
    }

    private void sendCode(String phone) {
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        codes.put(phone, code);
        System.out.println("stand-in server: SMS code " + code + " for " + phone);
    }

    private LobbyAckMsg nickname(Account a, LobbyReqMsg r, String nick) {
        if (a == null) {
            return answer(r, false, "请先登录！");
        }
        if (nick.isEmpty() || nick.length() > 16 || SYSTEM_NICK.matcher(nick).matches()) {
            return answer(r, false, "昵称不合法！", "nick", a.nick);
        }
        for (Account o : server.getAccounts()) {
            if (o != a && nick.equals(o.nick)) {
                return answer(r, false, "该昵称已被使用！", "nick", a.nick);
            }
        }
        int cost = SYSTEM_NICK.matcher(a.nick).matches() ? 0 : NICK_COST;
        if (a.gold < cost) {
            return answer(r, false, "金币不足！", "nick", a.nick);
        }
        if (cost > 0) {
            a.gold -= cost;
            book(a, "修改昵称", cost, 0, nick);
        }
        a.nick = nick;
        return answer(r, true, null, "nick", nick, "gold", a.gold);
    }

    /** A match card: 12 digits, the last a Luhn check digit, each used once; it gives one match ware. */
    private LobbyAckMsg matchCard(Account a, LobbyReqMsg r, String card) {
        if (a == null || !card.matches("\\d{12}") || !luhn(card)) {
            return answer(r, false, "卡号不正确，请重新输入！");
        }
        if (!usedCards.add(card)) {
            return answer(r, false, "该参赛卡已被使用！");
        }
        int[] held = null;
        for (int[] w : a.wares) {
            if (w[0] == MATCH_CARD_WARE) {
                held = w;
            }
        }
        if (held == null) {
            held = new int[] { MATCH_CARD_WARE, PayServices.WARE_TYPE, 0 };
            a.wares.add(held);
        }
        held[2]++;
        return answer(r, true, "参赛卡领取成功，获得比赛券1张！", "wareId", held[0], "typeId", held[1], "count", held[2]);
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    /** The month's movements ("yyyy-MM"), newest first, a page of PAGE_SIZE, as the statement part of an HTTP ack. */
    private LobbyAckMsg statement(Account a, LobbyReqMsg r, String month, int page) throws Exception {
        JSONObject json = new JSONObject();
        if (a == null || !month.matches("\\d{4}-\\d{2}") || page < 1) {
            json.put("REV", "false").put("MSG", URLEncoder.encode("查询失败，请稍后再试！", "GBK"));
        } else {
            List<Object[]> rows = new ArrayList<Object[]>();
            for (Object[] row : ledger.getOrDefault(a.userId, new ArrayList<Object[]>())) {
                if (((String) row[0]).startsWith(month)) {
                    rows.add(0, row);
                }
            }
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
                Object[] row = rows.get(i);
                data.put(new JSONObject().put("date", row[0]).put("accTypeName", URLEncoder.encode((String) row[1], "GBK"))
                        .put("currencyName", URLEncoder.encode("金币", "GBK")).put("debitAmount", String.valueOf(row[2]))
                        .put("creditAmount", String.valueOf(row[3])).put("balance", String.valueOf(row[4]))
                        .put("note", URLEncoder.encode((String) row[5], "GBK")));
            }
            json.put("REV", "true").put("INFO", new JSONObject().put("page_no", page).put("count", rows.size())).put("DATA", data);
        }
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.httpAck = new HttpAckMsg();
        ack.httpAck.accountStatement = new AccountStatementAck(json.toString());
        return ack;
    }

    private synchronized LobbyAckMsg exchangeGold(Account user, LobbyReqMsg r) {
        int wareId = r.i("wareId");
        user = user != null && user.userId == r.i("userId") ? user : server.getAccount(r.i("userId"));
        Integer value = GOLD_VALUE.get(wareId);
        int[] held = null;
        for (int[] w : user == null ? new ArrayList<int[]>() : user.wares) {
            if (w[0] == wareId && w[2] > 0) {
                held = w;
            }
        }
        if (held == null || value == null) {
            return PayServices.reply(r, 0, "success", false, "msg", held == null ? "物品数量不足！" : "该物品不能兑换金币！");
        }
        held[2]--;
        if (held[2] == 0) {
            user.wares.remove(held);
        }
        user.gold += value;
        book(user, "物品兑换", 0, value, "兑换物品" + wareId);
        return PayServices.reply(r, 0, "success", true, "msg", "兑换成功，获得" + value + "金币！", "gold", user.gold,
                "wareId", held[0], "typeId", held[1], "count", held[2]);
    }

    private void book(Account a, String type, int debit, int credit, String note) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ledger.computeIfAbsent(a.userId, k -> new ArrayList<Object[]>()).add(new Object[] { date, type, debit, credit, a.gold, note });
    }

    /** A web answer: the reply bag of type "web" with webType, success and msg, plus the given fields. */
    private static LobbyAckMsg answer(LobbyReqMsg r, boolean success, String msg, Object... more) {
        Object[] kv = new Object[6 + more.length];
        kv[0] = "webType";
        kv[1] = r.i("webType");
        kv[2] = "success";
        kv[3] = success;
        kv[4] = "msg";
        kv[5] = msg;
        System.arraycopy(more, 0, kv, 6, more.length);
        return PayServices.reply(r, 0, kv);
    }
}
