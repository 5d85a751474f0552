// Part of the stand-in game server (not the real server, and no billing service): its answers to
// the charge and shop requests. A pay order is made from what it asks and comes back as an order
// for the channel's SDK, never as money paid; a prepaid card is taken as submitted when its number
// and password look right; the bag's wares, their info, prize exchange (with an SMS code), ware
// compose from the recipes under src/main/assets/warecompose, and draw money work on the
// account in memory. register(server) plugs them in; new accounts get a prize ware and a
// composable ware (giveStarterWares).
package cn.jj.server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

import cn.jj.server.GameServer.Account;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LobbyReqMsg;

public class PayServices {
    /** Refusal codes: the text goes along as msgParam / note / prompt. */
    static final int REFUSED = 1;
    /** The ware type id the server gives its wares. */
    static final int WARE_TYPE = 1;
    /** [name, explain, exchange prize type (0: none), composable (1)] by ware id. */
    static final Map<Integer, Object[]> WARES = new HashMap<Integer, Object[]>();
    static {
        WARES.put(901, new Object[] { "话费券", "可兑换话费", 6, 0 });
        WARES.put(902, new Object[] { "合成石", "可在合成炉合成", 0, 1 });
        WARES.put(37, new Object[] { "比赛券", "可报名比赛", 0, 0 });
    }
    /** WoVAC pay points by price in yuan. */
    static final int[] WOVAC_YUAN = { 2, 5, 10, 15 };

    private final String recipes = System.getProperty("jj.server.compose", "src/main/assets/warecompose");
    private int nextOrder = 1;
    /** SMS codes sent, by order. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();

    public static void register(GameServer server) {
        PayServices p = new PayServices();
        server.addRequestHandler("payOrder", (user, r) -> p.payOrder(r));
        server.addRequestHandler("purchaseCardOrder", (user, r) -> p.purchaseCard(r));
        server.addRequestHandler("getTicket", (user, r) -> reply(r, 0, "userId", r.i("userId"), "ticketCreateTime",
                (int) (System.currentTimeMillis() / 1000), "ticket", Long.toHexString(Double.doubleToLongBits(Math.random())), "type", 1));
        server.addRequestHandler("getSmsCode", (user, r) -> p.smsCode(r));
        // a held ware that exchangeGold buys back (LobbyServices.GOLD_VALUE) is offered for its gold; another goes to its exchange form
        server.addRequestHandler("canExchangeGold", (user, r) -> {
            Integer gold = LobbyServices.GOLD_VALUE.get(r.i("wareId"));
            return reply(r, held(user, r.i("wareId")) == null ? REFUSED : 0, "canExchange", gold != null, "goldNums", gold == null ? 0 : gold);
        });
        server.addRequestHandler("convertAward", (user, r) -> p.convertAward(user, r));
        server.addRequestHandler("inquiryDrawMoney", (user, r) -> drawMoney(user, r, false));
        server.addRequestHandler("drawMoney", (user, r) -> drawMoney(user, r, true));
        server.addRequestHandler("ecaCompose", (user, r) -> p.compose(user, r));
        server.addRequestHandler("wareInfo", (user, r) -> {
            Object[] w = WARES.get(r.i("wareId"));
            return w == null ? reply(r, REFUSED, "wareId", r.i("wareId"))
                    : reply(r, 0, "wareId", r.i("wareId"), "info", wareInfo(r.i("wareId")).toString());
        });
    }

    static LobbyAckMsg reply(LobbyReqMsg r, int resultCode, Object... keyValues) {
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.resultCode = resultCode;
        ack.body = new LobbyMsgBody();
        ack.body.reply = new LobbyReqMsg(r.getType(), r.getGameId(), keyValues);
        return ack;
    }

    /** A new account's wares: one prize ware and one composable ware. */
    static void giveStarterWares(Account a) {
        a.wares.add(new int[] { 901, WARE_TYPE, 2 });
        a.wares.add(new int[] { 902, WARE_TYPE, 3 });
    }

    static JSONObject wareInfo(int id) throws Exception {
        Object[] w = WARES.get(id);
        return new JSONObject().put("id", id).put("name", w[0]).put("explain", w[1]).put("prizeType", w[2])
                .put("prizeDes", w[1]).put("composable", (Integer) w[3] == 1);
    }

    /** Adds the info of the wares the user holds to a user-data answer ("wareInfo": [...]). */
    static void putWareInfo(Account a, JSONObject userData) throws Exception {
        JSONArray infos = new JSONArray();
        for (int[] w : a.wares) {
            if (WARES.containsKey(w[0])) {
                infos.put(wareInfo(w[0]));
            }
        }
        userData.put("wareInfo", infos);
    }

    /** fields = [coin, amount (fen), agent, zone, type, bank, "", ip|net|promoter, gameId, schemeId, endMid] */
    private LobbyAckMsg payOrder(LobbyReqMsg r) {
        Object[] f = (Object[]) r.get("fields");
        int fen = f.length > 1 ? ((Number) f[1]).intValue() : 0;
        int type = f.length > 4 ? ((Number) f[4]).intValue() : 0;
        int bank = f.length > 5 ? ((Number) f[5]).intValue() : 0;
        if (fen <= 0 || fen % 100 != 0) {
            return reply(r, REFUSED, "typeId", type, "bankId", bank, "amount", fen, "msgParam", "充值金额不正确，请重新选择！");
        }
        int yuan = fen / 100;
        String id = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (100000 + nextOrder++);
        String param;
        switch (bank) {
            case 1301: // Alipay
                param = "out_trade_no=" + id + "&total_fee=" + yuan;
                break;
            case 1402: // WoVAC: one pay point a price
                int point = WOVAC_YUAN.length - 1;
                while (point >= 0 && WOVAC_YUAN[point] != yuan) {
                    point--;
                }
                if (point < 0) {
                    return reply(r, REFUSED, "typeId", type, "bankId", bank, "amount", fen, "msgParam", "该充值方式不支持" + yuan + "元！");
                }
                param = "YOUR_WO_VAC_POINT_ID_" + (point + 1);
                break;
            case 1403: // Egame pay point
                param = String.valueOf(5000 + yuan);
                break;
            case 1314: // Huafubao
                param = "MerId=9000&goodsId=" + yuan + "&orderId=" + id + "&merDate=" + id.substring(1, 9) + "&amount=" + fen
                        + "&merPriv=&expand=&goodsInf=" + yuan + "元";
                break;
            case 1315: // Umpay
                param = "tradeNo=" + id + "&payType=9";
                break;
            case 1316: // Telecom SMS
                param = "LongCode=10669" + yuan + "&Cmd=" + id;
                break;
            case 1401: // CMCC SMS
                param = "billingIndex=" + yuan + "&cpParam=" + id;
                break;
            default:
                param = "";
        }
        return reply(r, 0, "typeId", type, "bankId", bank, "amount", fen, "orderId", id, "param", param, "syncURL", "");
    }

    private LobbyAckMsg purchaseCard(LobbyReqMsg r) {
        String no = r.s("cardNo"), pwd = r.s("cardPwd");
        if (no == null || no.length() < 10 || pwd == null || pwd.length() < 8) {
            return reply(r, 0, "ret", REFUSED, "note", "充值卡卡号或密码不正确！");
        }
        return reply(r, 0, "ret", 0, "note", "");
    }

    private LobbyAckMsg smsCode(LobbyReqMsg r) {
        String mobile = r.s("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return reply(r, 0, "success", false, "note", "请输入正确的手机号码！");
        }
        String order = "S" + (100000 + nextOrder++);
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(order, code);
        return reply(r, 0, "success", true, "code", code, "order", order, "note", "");
    }

    private LobbyAckMsg convertAward(Account user, LobbyReqMsg r) {
        int[] held = held(user, r.i("wareId"));
        int count = r.i("count");
        String order = r.s("order");
        String note;
        if (held == null || count <= 0 || held[2] < count) {
            note = "物品数量不足！";
        } else if (order != null && !order.isEmpty() && !String.valueOf(smsCodes.get(order)).equals(r.s("verify"))) {
            note = "验证码错误！";
        } else {
            held[2] -= count;
            if (held[2] == 0) {
                user.wares.remove(held);
            }
            smsCodes.remove(order);
            return reply(r, 0, "success", true, "note", "兑换申请已提交，请等待处理！", "wareId", held[0], "typeId", held[1], "count", held[2]);
        }
        return reply(r, 0, "success", false, "note", note);
    }

    private static int[] held(Account user, int wareId) {
        for (int[] w : user == null ? new java.util.ArrayList<int[]>() : user.wares) {
            if (w[0] == wareId) {
                return w;
            }
        }
        return null;
    }

    /** What a user may draw, earned at the tables since the last draw: wins, hands played, time online (one a hand). */
    private static LobbyAckMsg drawMoney(Account user, LobbyReqMsg r, boolean draw) {
        if (user == null) {
            return reply(r, REFUSED, "success", false);
        }
        int gold = (user.winHand - user.drawnWin) * 10, achieve = user.totalHand - user.drawnHand, online = achieve;
        if (!draw) {
            return reply(r, 0, "success", true, "gold", gold, "achieve", achieve, "online", online, "all", gold + achieve + online);
        }
        int all = gold + achieve + online;
        if (all <= 0) {
            return reply(r, 0, "success", false, "all", 0);
        }
        user.gold += all;
        user.drawnWin = user.winHand;
        user.drawnHand = user.totalHand;
        return reply(r, 0, "success", true, "all", all, "gold", user.gold);
    }

    /** A recipe's consume and result entries are "type:count:name:id", type 1 gold (id 2), else a ware. */
    private LobbyAckMsg compose(Account user, LobbyReqMsg r) throws Exception {
        if (user != null && r.i("composeId") == Lottery.ID) {
            return Lottery.draw(user, r);
        }
        File file = new File(recipes, r.i("composeId") + ".xml");
        int times = r.i("count");
        if (user == null || !file.isFile() || times <= 0) {
            return reply(r, 0, "resultId", r.i("composeId"), "retvalue", REFUSED, "prompt", "合成失败，没有这个配方！");
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        String consume = doc.getElementsByTagName("consume").item(0).getTextContent().trim();
        String result = doc.getElementsByTagName("result").item(0).getTextContent().trim();
        for (String c : consume.split("\\|")) {
            String[] e = c.split(":");
            int need = Integer.parseInt(e[1]) * times;
            int[] w = held(user, Integer.parseInt(e[3]));
            if ("1".equals(e[0]) ? user.gold < need : w == null || w[2] < need) {
                return reply(r, 0, "resultId", r.i("composeId"), "retvalue", REFUSED, "prompt", "合成失败，" + e[2] + "不足！");
            }
        }
        for (String c : consume.split("\\|")) {
            String[] e = c.split(":");
            int need = Integer.parseInt(e[1]) * times;
            if ("1".equals(e[0])) {
                user.gold -= need;
            } else {
                held(user, Integer.parseInt(e[3]))[2] -= need;
            }
        }
        JSONArray wares = new JSONArray();
        for (String c : result.split("\\|")) {
            String[] e = c.split(":");
            int id = Integer.parseInt(e[3]), n = Integer.parseInt(e[1]) * times;
            if ("1".equals(e[0])) {
                user.gold += n;
                continue;
            }
            int[] w = held(user, id);
            if (w == null) {
                user.wares.add(w = new int[] { id, WARE_TYPE, 0 });
            }
            w[2] += n;
        }
        for (int[] w : user.wares) {
            wares.put(new JSONArray().put(w[0]).put(w[1]).put(w[2]));
        }
        JSONObject infos = new JSONObject();
        putWareInfo(user, infos);
        return reply(r, 0, "resultId", r.i("composeId"), "retvalue", 0, "prompt", "", "gold", user.gold, "wares", wares.toString(),
                "wareInfo", infos.getJSONArray("wareInfo").toString());
    }
}
