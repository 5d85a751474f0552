package cn.jj.service.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.jj.service.JJService;
import cn.jj.service.data.db.LoginHistory.LoginHistoryItem;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.protocol.message.TourneyItem;
import cn.jj.service.push.PushItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.util.FileUtil;

/**
 * The service's store: the login history (file login_history.xml), the products of the tourney
 * list and the ware descriptions the server sent, and small per-user values (SharedPreferences).
 */
public class DataAdapter {
    private static final String HISTORY_FILE = "login_history.xml";
    private static DataAdapter instance = new DataAdapter();

    private LoginHistory history = null;
    private Context historyContext = null;
    private final Map<Integer, ProductInfo> products = new HashMap<Integer, ProductInfo>();
    private final Map<Integer, WareInfo> wares = new HashMap<Integer, WareInfo>();
    private int userId = -1;
    private int msgUserId = -1;
    private int roarUserId = -1;

    public static DataAdapter getInstance() {
        return instance;
    }

    /** The running service's context. */
    private Context context() {
        JJService service = JJService.getInstance();
        return service == null ? null : service.getApplicationContext();
    }

    private SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---- login history

    /** The history of the current context's files, read once per context. */
    private LoginHistory history() {
        if (history == null || historyContext != context()) {
            historyContext = context();
            history = new LoginHistory(historyContext, HISTORY_FILE);
        }
        return history;
    }

    private void saveHistory() {
        FileUtil.writeFile(context(), null, HISTORY_FILE, history().toXML());
    }

    public synchronized void addLoginHistory(String name, String password, boolean remember, boolean autoLogin, int mode,
            String accessToken, String refreshToken) {
        history().addLoginHistory(name, password, remember, autoLogin, mode, accessToken, refreshToken);
        saveHistory();
    }

    public synchronized void removeLoginHistory(String name, int mode) {
        history().removeLoginHistory(name, mode);
        saveHistory();
    }

    public synchronized boolean isRecord(String name, int mode) {
        return history().isRecord(name, mode);
    }

    public synchronized String getAutoLoginUser(int mode) {
        return history().getAutoLoginUser(mode);
    }

    /** The mode of the last login, or -1. */
    public synchronized int getLastLoginMode() {
        return history().getLastLoginItem();
    }

    /** LoginAccountItems of the mode, most recent first. */
    public synchronized List getLoginHistory(int mode) {
        return history().getLoginHistoryUser(mode);
    }

    public synchronized LoginHistoryItem getRandomPwdLoginHistoryItem(String name) {
        return history().getRandomPwdLoginHistoryItem(name);
    }

    public synchronized LoginParam getOpenPartnerLoginParam(int mode) {
        return history().getOpenPartnerLoginParam(mode);
    }

    // ---- products and wares

    /** Keeps the products of a tourney list (TourneyItems), replacing those with the same id. */
    public synchronized void setTourneyItems(List items) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            TourneyItem item = (TourneyItem) it.next();
            ProductInfo p = new ProductInfo();
            p.setTourneyID(item.getTourneyId());
            p.setProductID(item.getProductId());
            p.setGameID(item.getGameId());
            p.setProductName(item.getProductName());
            p.setMatchType(item.getMatchType());
            p.setMatchStartTime(item.getStartTime());
            p.setMinGoldCost(item.getSignupCost());
            p.setSignUpAmount(item.getPlayerCount());
            putProduct(p);
        }
    }

    public synchronized void putProduct(ProductInfo product) {
        products.put(product.getProductID(), product);
    }

    public synchronized ProductInfo getProduct(int productId) {
        return products.get(productId);
    }

    public synchronized ProductInfo getProductByTourneyId(int tourneyId) {
        for (ProductInfo p : products.values()) {
            if (p.getTourneyID() == tourneyId) {
                return p;
            }
        }
        return null;
    }

    public synchronized void putWareInfo(WareInfo info) {
        wares.put(info.getWareId(), info);
    }

    /** The description of a ware, or null when the server has sent none. */
    public synchronized WareInfo getWareInfo(int wareId) {
        return wares.get(wareId);
    }

    // ---- per-user values

    private String userKey(String key) {
        return userId + "_" + key;
    }

    public synchronized void initStatistics(int userId) {
        this.userId = userId;
    }

    /** A new user starts with no messages. */
    public synchronized void initMsg(int userId) {
        if (userId != msgUserId) {
            msgs.clear();
            unread.remove("msg");
        }
        msgUserId = userId;
    }

    /** A new user starts with no roar messages and no unread roar counts. */
    public synchronized void initRoarMsg(int userId) {
        if (userId != roarUserId) {
            roarMsgs.clear();
            unread.keySet().retainAll(java.util.Collections.singleton("msg"));
        }
        roarUserId = userId;
    }

    public synchronized void initRoarGroupMsg(int userId) {
        initRoarMsg(userId);
    }

    public synchronized void initRoarGroupDisMsg(int userId) {
        initRoarMsg(userId);
    }

    public synchronized long getRoarGroupDisMsgLastUpdateTime() {
        return prefs("jj_user").getLong(userKey("roar_group_dis_update"), 0);
    }

    // ---- Wo rank counts: the day the counts belong to (server ms) and the day, week and month counts

    public synchronized boolean isWoRecord() {
        return prefs("jj_wo").contains(userKey("tick"));
    }

    public synchronized long getWoTick() {
        return prefs("jj_wo").getLong(userKey("tick"), 0);
    }

    public synchronized void initWoData(long tick, int dayCount) {
        prefs("jj_wo").edit().putLong(userKey("tick"), tick).putInt(userKey("day"), dayCount).apply();
    }

    public synchronized void addWoDayCount(int add) {
        SharedPreferences p = prefs("jj_wo");
        p.edit().putInt(userKey("day"), p.getInt(userKey("day"), 0) + add)
                .putInt(userKey("week"), p.getInt(userKey("week"), 0) + add)
                .putInt(userKey("month"), p.getInt(userKey("month"), 0) + add).apply();
    }

    public synchronized void setWoWeekCount(int count) {
        prefs("jj_wo").edit().putInt(userKey("week"), count).apply();
    }

    public synchronized void setWoMonthCount(int count) {
        prefs("jj_wo").edit().putInt(userKey("month"), count).apply();
    }

    // ---- notes kept for the user: messages, roar messages, push notes, unread counts

    private final List msgs = new ArrayList();
    private final List roarMsgs = new ArrayList();
    private final List<PushItem> pushItems = new ArrayList<PushItem>();
    private final Map<String, Integer> unread = new HashMap<String, Integer>();

    /** Adds the user's messages (NoteItems) not held yet; each new one counts as unread. */
    public synchronized void addMsgs(List items) {
        for (Object o : items) {
            NoteItem item = (NoteItem) o;
            boolean held = false;
            for (Object m : msgs) {
                held |= ((NoteItem) m).getId() == item.getId();
            }
            if (!held) {
                msgs.add(item);
                addUnreadCount("msg", 1);
            }
        }
    }

    public synchronized List getMsgList() {
        return new ArrayList(msgs);
    }

    public synchronized int getUnreadMsgCount() {
        return getUnreadCount("msg");
    }

    public synchronized void addRoarMsgs(List items) {
        roarMsgs.addAll(items);
    }

    public synchronized List getRoarMsgList() {
        return new ArrayList(roarMsgs);
    }

    public synchronized void addUnreadCount(String kind, int add) {
        unread.put(kind, getUnreadCount(kind) + add);
    }

    public synchronized int getUnreadCount(String kind) {
        Integer n = unread.get(kind);
        return n == null ? 0 : n.intValue();
    }

    public synchronized void addPushItem(PushItem item) {
        pushItems.add(item);
    }

    /** The earliest push note due after the given time (server seconds), or null. */
    public synchronized PushItem getNextPushItem(int after) {
        PushItem next = null;
        for (PushItem p : pushItems) {
            if (p.tick > after && (next == null || p.tick < next.tick)) {
                next = p;
            }
        }
        return next;
    }

    public synchronized void removePushItemsBefore(int time) {
        for (Iterator<PushItem> it = pushItems.iterator(); it.hasNext();) {
            if (it.next().tick <= time) {
                it.remove();
            }
        }
    }

    // ---- definitions the server sends or the assets hold: grows, ware composes, lottery, tasks

    private Map<Integer, GrowItem> grows = null;
    private List<WareComposeItem> composes = null;
    private LotteryItem lottery = null;
    private final Map<Integer, TaskConfigItem> tasks = new HashMap<Integer, TaskConfigItem>();

    private String[] assetFiles(String dir) {
        try {
            String[] names = context().getAssets().list(dir);
            return names == null ? new String[0] : names;
        } catch (java.io.IOException e) {
            return new String[0];
        }
    }

    /** A grow's definition from the files of assets/grows (or their updated copies). */
    public synchronized GrowItem getGrowItem(int growId) {
        if (grows == null) {
            grows = new HashMap<Integer, GrowItem>();
            for (String name : assetFiles("grows")) {
                GrowItem item = new GrowItem(context(), name);
                grows.put(item.getGrowId(), item);
            }
        }
        return grows.get(growId);
    }

    /** The ware composes of assets/warecompose that are of the given type, in their order. */
    public synchronized List getWareComposeItems(int type) {
        if (composes == null) {
            composes = new ArrayList<WareComposeItem>();
            for (String name : assetFiles("warecompose")) {
                composes.add(new WareComposeItem(context(), name));
            }
            Collections.sort(composes);
        }
        List<WareComposeItem> list = new ArrayList<WareComposeItem>();
        for (WareComposeItem item : composes) {
            if (item.containType(type)) {
                list.add(item);
            }
        }
        return list;
    }

    public synchronized void setLotteryItem(LotteryItem item) {
        lottery = item;
    }

    /** The lottery offered to the user, or null. */
    public synchronized LotteryItem getLotteryItem() {
        return lottery;
    }

    public synchronized void putTaskConfigItem(TaskConfigItem item) {
        tasks.put(item.getOBJId(), item);
    }

    public synchronized TaskConfigItem getTaskConfigItem(int objId) {
        return tasks.get(objId);
    }
}
