// Stand-in for the game server, which is not part of this project and can't be had: NOT the real
// server. A small loopback server that speaks the client's protocol (cn.jj.service.protocol.message:
// 4-byte length frames of serialized LobbyReqMsg / LobbyAckMsg) and answers from what it is sent:
// accounts (register, login by name and password, guest login), the user's data, a tourney list
// from tourneys.csv, sign-up and sign-out, the match start, notes and messages, and the JSON
// requests. The play at a table is each variant's Table (see registerTable and OnlineTables).
package cn.jj.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.service.protocol.ResultCodeText;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.HbaseCommonAck;
import cn.jj.service.protocol.message.HbaseCommonMsg;
import cn.jj.service.protocol.message.HttpAckMsg;
import cn.jj.service.protocol.message.HttpCommonAck;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.MatchInfoAckMsg;
import cn.jj.service.protocol.message.MatchPoint;
import cn.jj.service.protocol.message.MatchPointAck;
import cn.jj.service.protocol.message.MatchPointItem;
import cn.jj.service.protocol.message.MatchPointSignupAck;
import cn.jj.service.protocol.message.PlayerAmountAck;
import cn.jj.service.protocol.message.PlayerAmountItem;
import cn.jj.service.protocol.message.SignupCountAck;
import cn.jj.service.protocol.message.TourneyAckMsg;
import cn.jj.service.protocol.message.TourneyDetailAck;
import cn.jj.service.protocol.message.TourneyItem;
import cn.jj.service.protocol.message.TourneyListAck;
import cn.jj.service.protocol.message.TourneySignoutAck;
import cn.jj.service.protocol.message.TourneySignupAck;

public class GameServer {
    /** Answers one JSON request type: params in, reply fields out ("rev" true unless it sets it). */
    public interface JsonHandler {
        JSONObject handle(Account user, JSONObject params) throws Exception;
    }

    /** Answers one request type that the switch in handle leaves out: the request in, the answer out (null: none). */
    public interface RequestHandler {
        LobbyAckMsg handle(Account user, LobbyReqMsg request) throws Exception;
    }

    public static class Account {
        public final int userId;
        public String name;
        String password;
        public String nick;
        public boolean guest;
        final String token = UUID.randomUUID().toString();
        public int gold = 1000;
        /** Hands played and won; the tables count them. */
        public int totalHand, winHand;
        /** Hands played and won at the last draw money. */
        int drawnHand, drawnWin;
        public final Map<Integer, Integer> grows = new LinkedHashMap<Integer, Integer>();
        /** [ware id, type id, count] */
        public final List<int[]> wares = new ArrayList<int[]>();
        /** Messages to the user: [id, time (s), title, text]. */
        final List<Object[]> messages = new ArrayList<Object[]>();

        Account(int userId, String name, String password, String nick, boolean guest) {
            this.userId = userId;
            this.name = name;
            this.password = password;
            this.nick = nick;
            this.guest = guest;
            PayServices.giveStarterWares(this);
        }
    }

    static class Tourney {
        int tourneyId, productId, gameId, matchType, playerCount, fee, rounds = 1;
        String name;
        final Set<Integer> signups = new LinkedHashSet<Integer>();
        /** The award lines (places, what is won) from awards.csv. */
        final List<String[]> awards = new ArrayList<String[]>();
    }

    private static final Map<Integer, Table.Factory> tables = new HashMap<Integer, Table.Factory>();

    /** Plugs in the play of a table variant (the online tables call it from OnlineTables.register). */
    public static void registerTable(int gameId, Table.Factory factory) {
        synchronized (tables) {
            tables.put(gameId, factory);
        }
    }

    private final ServerSocket serverSocket;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, JsonHandler> jsonHandlers = new HashMap<String, JsonHandler>();
    private final Map<String, RequestHandler> requestHandlers = new HashMap<String, RequestHandler>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Set<Session> sessions = new LinkedHashSet<Session>();
    /** The logged-in sessions by user id. */
    private final Map<Integer, Session> online = new HashMap<Integer, Session>();
    private final Map<Integer, Tourney> tourneys = new LinkedHashMap<Integer, Tourney>();
    private final Map<Integer, Match> matches = new HashMap<Integer, Match>();
    private int nextUserId = 10001;
    private int nextMatchId = 1;
    private int nextMessageId = 1;
    /** How long a sign-up waits for other users before robots fill the table (jj.server.fillDelay ms). */
    private long fillDelay = Long.getLong("jj.server.fillDelay", 5000L);

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6300;
        GameServer server = start(port);
        System.out.println("stand-in game server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    /** Starts on the loopback port (0 takes a free one, see getPort). */
    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer(port);
        Thread accept = new Thread(server::acceptLoop, "stand-in-server");
        accept.setDaemon(true);
        accept.start();
        // the player counts go to every connection now and then: they start the login of a client
        // that already holds the tourney list
        server.timer.scheduleWithFixedDelay(server::pushAmounts, 3, 3, TimeUnit.SECONDS);
        return server;
    }

    private GameServer(int port) throws IOException {
        loadTourneys(new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), "tourneys.csv"));
        loadAwards(new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), "awards.csv"));
        JsonServices.register(this);
        RoarServices.register(this);
        PayServices.register(this);
        LobbyServices.register(this);
        TaskServices.register(this);
        try {
            Class.forName("cn.jj.server.OnlineTables").getMethod("register").invoke(null);
        } catch (ClassNotFoundException e) {
            // no table variants plugged in
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void setFillDelay(long ms) {
        fillDelay = ms;
    }

    public void stop() {
        timer.shutdownNow();
        synchronized (this) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // closing anyway
            }
            for (Session s : new ArrayList<Session>(sessions)) {
                s.close();
            }
        }
    }

    /** Lets a part answer its JSON request type (the request's class simple name). */
    public synchronized void addJsonHandler(String type, JsonHandler handler) {
        jsonHandlers.put(type, handler);
    }

    /** Lets a part answer a request type of its own (see PayServices). */
    public synchronized void addRequestHandler(String type, RequestHandler handler) {
        requestHandlers.put(type, handler);
    }

    public synchronized List<Account> getAccounts() {
        return new ArrayList<Account>(accounts.values());
    }

    public synchronized Account getAccount(int userId) {
        for (Account a : accounts.values()) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** Leaves a message for the user, sent with the next message sync. */
    public synchronized void addMessage(Account to, String title, String text) {
        to.messages.add(new Object[] { nextMessageId++, (int) (System.currentTimeMillis() / 1000), title, text });
    }

    private void loadTourneys(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", 8);
            Tourney t = new Tourney();
            t.tourneyId = Integer.parseInt(f[0].trim());
            t.productId = Integer.parseInt(f[1].trim());
            t.gameId = Integer.parseInt(f[2].trim());
            t.matchType = Integer.parseInt(f[3].trim());
            t.playerCount = Integer.parseInt(f[4].trim());
            t.fee = Integer.parseInt(f[5].trim());
            t.name = f[6].trim();
            t.rounds = f.length > 7 ? Integer.parseInt(f[7].trim()) : 1;
            tourneys.put(t.tourneyId, t);
        }
    }

    /** The awards of the tourneys, one line a place: tourneyId,places,what is won, in the order shown. */
    private void loadAwards(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", 3);
            tourneys.get(Integer.parseInt(f[0].trim())).awards.add(new String[] {f[1].trim(), f[2].trim()});
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                synchronized (this) {
                    if (serverSocket.isClosed()) {
                        session.close();
                        return;
                    }
                    sessions.add(session);
                }
                // a new connection browses anonymously until it logs in
                LobbyAckMsg greeting = new LobbyAckMsg();
                greeting.body = new LobbyMsgBody();
                greeting.body.anonymous = true;
                session.send(greeting);
                Thread reader = new Thread(session::readLoop, "stand-in-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection; account is set once it has logged in. */
    class Session {
        final Socket socket;
        final DataOutputStream out;
        Account account;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    handle(this, LobbyReqMsg.parseFrom(data));
                }
            } catch (IOException e) {
                // the client went away
            }
            left(this);
        }

        synchronized void send(LobbyAckMsg msg) {
            msg.serverTime = System.currentTimeMillis();
            byte[] data = msg.toByteArray();
            try {
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private synchronized void left(Session s) {
        sessions.remove(s);
        loggedOut(s);
    }

    /** The user is gone: no longer online, and signed out of the tourneys not started yet. */
    private void loggedOut(Session s) {
        if (s.account != null && online.get(s.account.userId) == s) {
            online.remove(s.account.userId);
            for (Tourney t : tourneys.values()) {
                t.signups.remove(s.account.userId);
            }
        }
    }

    private synchronized void handle(Session s, LobbyReqMsg r) {
        try {
            switch (r.getType()) {
                case "login":
                    login(s, r);
                    break;
                case "logout":
                    loggedOut(s);
                    s.account = null;
                    break;
                case "register":
                    if (LobbyServices.registerCodeFits(this, r)) {
                        register(s, r);
                    } else {
                        reply(s, r, ResultCodeText.WRONG_SMS_CODE);
                    }
                    break;
                case "verifyCode":
                    verifyCode(s, r);
                    break;
                case "verifyLoginName":
                    // status as the register screens read it: 10 taken, 0 free
                    reply(s, r, 0, "name", r.s("name"), "status", accounts.containsKey(r.s("name")) ? 10 : 0);
                    break;
                case "bindDefault":
                    if (LobbyServices.registerCodeFits(this, r)) {
                        bindDefault(s, r);
                    } else {
                        reply(s, r, ResultCodeText.WRONG_SMS_CODE);
                    }
                    break;
                case "checkUpdate":
                    checkUpdate(s, r);
                    break;
                case "realNameStatus":
                    // no identity is ever checked here: not validated
                    reply(s, r, 0, "status", 1);
                    break;
                case "tourneyList":
                case "tourneyInfo":
                case "tourneyState":
                case "tourneyConfig":
                    tourneyRequest(s, r);
                    break;
                case "signup":
                    signup(s, r);
                    break;
                case "signout":
                    signout(s, r);
                    break;
                case "signupStartInfo":
                    signupStartInfo(s, r);
                    break;
                case "match":
                case "game":
                case "declineStart":
                case "continueIsland":
                case "leaveIsland":
                case "revive":
                case "addHematinic":
                    matchRequest(s, r);
                    break;
                case "json":
                    json(s, r);
                    break;
                case "hbase":
                    statistics(s, r);
                    break;
                default:
                    RequestHandler handler = requestHandlers.get(r.getType());
                    LobbyAckMsg answer = handler == null ? null : handler.handle(s.account, r);
                    if (answer != null) {
                        s.send(answer);
                    } else if (handler == null) {
                        System.out.println("stand-in server: no answer for " + r);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reply(Session s, LobbyReqMsg r, int resultCode, Object... keyValues) {
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.resultCode = resultCode;
        ack.body = new LobbyMsgBody();
        ack.body.reply = new LobbyReqMsg(r.getType(), r.getGameId(), keyValues);
        s.send(ack);
    }

    // accounts

    private void login(Session s, LobbyReqMsg r) throws Exception {
        String mode = r.s("mode");
        Account a;
        if ("partner".equals(mode)) {
            a = null;
            for (Account g : accounts.values()) {
                if (g.guest && g.token.equals(r.s("accessToken"))) {
                    a = g;
                }
            }
            if (a == null) {
                int id = nextUserId++;
                a = new Account(id, "guest" + id, null, "来宾" + id, true);
                accounts.put(a.name, a);
            }
        } else {
            a = accounts.get(r.s("name"));
            if (a == null || a.guest) {
                reply(s, r, ResultCodeText.NO_SUCH_USER);
                return;
            }
            boolean ok = "token".equals(mode) ? a.token.equals(r.s("accessToken")) : a.password.equals(r.s("pwd"));
            if (!ok) {
                reply(s, r, ResultCodeText.WRONG_PASSWORD);
                return;
            }
        }
        Session old = online.put(a.userId, s);
        if (old != null && old != s) {
            old.account = null;
        }
        s.account = a;
        // experience: one for the account and one a hand played (no levels are kept here)
        reply(s, r, 0, "userId", a.userId, "name", a.name, "nick", a.nick, "anonymous", a.guest, "gold", a.gold,
                "score", 1 + a.totalHand,
                "accessToken", a.token, "refreshToken", a.token, "userData", userData(a).toString());
        s.send(JsonServices.push(r.getGameId()));
        // the task states, pushed after a login as the task screen reads them when it opens
        s.send(requestHandlers.get("manualOperate").handle(a, new LobbyReqMsg("manualOperate", r.getGameId(), "objId", -1)));
    }

    private void register(Session s, LobbyReqMsg r) {
        String name = r.s("name");
        // the verify code (an anti-robot image) is shown but not checked here
        if (name == null || accounts.containsKey(name)) {
            reply(s, r, ResultCodeText.NAME_TAKEN, "nick", r.s("nick"));
        } else {
            Account a = new Account(nextUserId++, name, r.s("pwd"), r.s("nick") != null && !r.s("nick").isEmpty() ? r.s("nick") : name, false);
            accounts.put(name, a);
            addMessage(a, "欢迎", "欢迎 " + a.nick + " 注册！");
            reply(s, r, 0, "nick", a.nick, "prompt", "注册成功！");
        }
    }

    /** The logged-in guest's account takes the new name and password, and keeps its gold and wares. */
    private void bindDefault(Session s, LobbyReqMsg r) {
        String name = r.s("name");
        Account a = s.account;
        if (a == null || !a.guest) {
            reply(s, r, ResultCodeText.NOT_LOGGED_IN);
        } else if (name == null || accounts.containsKey(name)) {
            reply(s, r, ResultCodeText.NAME_TAKEN, "nick", r.s("nickname"));
        } else {
            accounts.remove(a.name);
            a.name = name;
            a.password = r.s("pwd");
            a.guest = false;
            if (r.s("nickname") != null && !r.s("nickname").isEmpty()) {
                a.nick = r.s("nickname");
            }
            accounts.put(name, a);
            reply(s, r, 0, "nick", a.nick);
        }
    }

    /** The newest client of update.csv: its version code, its size and whether it is compulsory (1). */
    static int[] newestClient() throws IOException {
        String[] f = { "0", "0", "0" };
        File file = new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), "update.csv");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                f = line.split(",", 3);
            }
        }
        return new int[] { Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()) };
    }

    /**
     * The newest client when it is newer than the client's: its size, whether it is compulsory and
     * where its package is (the picture host's update/), else size 0.
     */
    private void checkUpdate(Session s, LobbyReqMsg r) throws IOException {
        int[] f = newestClient();
        boolean newer = f[0] > r.i("versionCode");
        reply(s, r, 0, "versionCode", Math.max(f[0], r.i("versionCode")), "fileSize", newer ? f[1] : 0,
                "compulsory", newer && f[2] == 1, "url", newer ? JsonServices.imageHost() + "update/ddz_" + f[0] + ".apk" : null);
    }

    private void verifyCode(Session s, LobbyReqMsg r) {
        reply(s, r, 0, "timeFound", nextMessageId++, "bmp", DigitImage.bmp(String.valueOf(1000 + (int) (Math.random() * 9000))));
    }

    static JSONObject userData(Account a) throws Exception {
        JSONObject grows = new JSONObject();
        for (Map.Entry<Integer, Integer> e : a.grows.entrySet()) {
            grows.put(String.valueOf(e.getKey()), e.getValue());
        }
        // the experience (grow 201) that the login's score tells
        grows.put("201", 1 + a.totalHand);
        JSONArray wares = new JSONArray();
        for (int[] w : a.wares) {
            wares.put(new JSONArray().put(w[0]).put(w[1]).put(w[2]));
        }
        JSONObject data = new JSONObject().put("grows", grows).put("wares", wares).put("gold", a.gold);
        PayServices.putWareInfo(a, data);
        Lottery.put(data);
        return data;
    }

    // tourneys

    private List<Tourney> tourneysOf(int gameId) {
        List<Tourney> list = new ArrayList<Tourney>();
        for (Tourney t : tourneys.values()) {
            if (t.gameId == gameId) {
                list.add(t);
            }
        }
        return list.isEmpty() ? new ArrayList<Tourney>(tourneys.values()) : list;
    }

    private static TourneyItem item(Tourney t) {
        TourneyItem item = new TourneyItem();
        item.tourneyId = t.tourneyId;
        item.productId = t.productId;
        item.gameId = t.gameId;
        item.productName = t.name;
        item.matchType = t.matchType;
        item.playerCount = t.playerCount;
        item.signupCost = t.fee;
        // the awards in the product settings' XML that the client reads
        StringBuilder config = new StringBuilder("<product><awards>");
        for (int i = 0; i < t.awards.size(); i++) {
            config.append("<award><position>").append(t.awards.get(i)[0]).append("</position><desc>")
                    .append(t.awards.get(i)[1]).append("</desc><serial>").append(i + 1).append("</serial></award>");
        }
        item.productConfig = config.append("</awards></product>").toString();
        return item;
    }

    private LobbyAckMsg tourneyAck(int gameId, TourneyAckMsg part) {
        LobbyAckMsg ack = new LobbyAckMsg(gameId);
        ack.tourneyAck = part;
        return ack;
    }

    private LobbyAckMsg playerAmounts(int gameId) {
        TourneyAckMsg part = new TourneyAckMsg();
        part.playerAmount = new PlayerAmountAck();
        for (Tourney t : tourneysOf(gameId)) {
            part.playerAmount.items.add(new PlayerAmountItem(t.tourneyId, t.signups.size()));
        }
        return tourneyAck(gameId, part);
    }

    private void tourneyRequest(Session s, LobbyReqMsg r) {
        int gameId = r.getGameId();
        TourneyAckMsg part = new TourneyAckMsg();
        switch (r.getType()) {
            case "tourneyList":
                part.tourneyList = new TourneyListAck();
                for (Tourney t : tourneysOf(gameId)) {
                    part.tourneyList.items.add(item(t));
                }
                break;
            case "tourneyInfo":
                int[] ids = (int[]) r.get("tourneyIds");
                for (Tourney t : tourneysOf(gameId)) {
                    if (ids == null || java.util.Arrays.stream(ids).anyMatch(id -> id == t.tourneyId)) {
                        TourneyAckMsg one = new TourneyAckMsg();
                        one.tourney = new TourneyDetailAck(item(t));
                        s.send(tourneyAck(gameId, one));
                    }
                }
                return;
            case "tourneyState":
                s.send(playerAmounts(gameId));
                return;
            default:
                // the start times of the fixed-time tourneys; the others start when full
                part.matchPoint = new MatchPointAck();
                for (Tourney t : tourneysOf(gameId)) {
                    if (t.matchType == 1) {
                        MatchPointItem item = new MatchPointItem(t.tourneyId);
                        for (int i = 0; i < 3; i++) {
                            item.matchPoints.add(new MatchPoint(nextStart(0) + i * 3600, 1));
                        }
                        part.matchPoint.items.add(item);
                    }
                }
        }
        s.send(tourneyAck(gameId, part));
    }

    /**
     * A fixed-time tourney starts on the hour, and sign-up to a start closes ten minutes before it: the
     * start asked for (server seconds) if still open, else the first open one.
     */
    static int nextStart(int asked) {
        int first = (int) ((System.currentTimeMillis() / 1000 + 600) / 3600 + 1) * 3600;
        return asked >= first && asked % 3600 == 0 ? asked : first;
    }

    private void signup(Session s, LobbyReqMsg r) {
        Tourney t = tourneys.get(r.i("tourneyId"));
        int start = t != null && t.matchType == 1 ? nextStart(r.i("startTime")) : 0;
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.body = new LobbyMsgBody();
        ack.body.signupAck = new TourneySignupAck(r.i("tourneyId"), start);
        if (s.account == null) {
            ack.resultCode = ResultCodeText.NOT_LOGGED_IN;
        } else if (t == null) {
            ack.resultCode = ResultCodeText.NO_SUCH_TOURNEY;
        } else if (t.signups.contains(s.account.userId)) {
            ack.resultCode = ResultCodeText.ALREADY_SIGNED_UP;
        } else if (s.account.gold < t.fee) {
            ack.resultCode = ResultCodeText.NOT_ENOUGH_GOLD;
        } else {
            s.account.gold -= t.fee;
            t.signups.add(s.account.userId);
            if (t.fee > 0) {
                LobbyServices.book(this, s.account, "比赛报名", t.fee, 0, t.name);
            }
        }
        s.send(ack);
        if (ack.resultCode == 0) {
            goldChanged(s);
            signedTourneys(s);
            amountsChanged(t);
            if (start == 0 && t.signups.size() >= t.playerCount) {
                startMatch(t);
            } else {
                timer.schedule(() -> fill(t), start == 0 ? fillDelay : start * 1000L - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            }
        }
    }

    /** How far a tourney is from its start: players signed up of those a table seats; robots fill it after fillDelay. */
    private void signupStartInfo(Session s, LobbyReqMsg r) {
        Tourney t = tourneys.get(r.i("tourneyId"));
        if (t != null) {
            LobbyAckMsg ack = new LobbyAckMsg(t.gameId);
            ack.matchInfoAck = new MatchInfoAckMsg();
            ack.matchInfoAck.signupCount = new SignupCountAck();
            ack.matchInfoAck.signupCount.tourneyId = t.tourneyId;
            ack.matchInfoAck.signupCount.signupPlayer = t.signups.size();
            ack.matchInfoAck.signupCount.matchPlayerCount = t.playerCount;
            ack.matchInfoAck.signupCount.matchCreateInterval = (int) (fillDelay / 1000);
            s.send(ack);
        }
    }

    private void signout(Session s, LobbyReqMsg r) {
        Tourney t = tourneys.get(r.i("tourneyId"));
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.body = new LobbyMsgBody();
        ack.body.signoutAck = new TourneySignoutAck(r.i("tourneyId"), 0);
        if (s.account == null || t == null || !t.signups.remove(s.account.userId)) {
            ack.resultCode = ResultCodeText.NOT_SIGNED_UP;
        } else {
            s.account.gold += t.fee;
            if (t.fee > 0) {
                LobbyServices.book(this, s.account, "退赛退费", 0, t.fee, t.name);
            }
        }
        s.send(ack);
        if (ack.resultCode == 0) {
            goldChanged(s);
            signedTourneys(s);
            amountsChanged(t);
        }
    }

    /** The account's money changed (a fee taken or given back, a bottle of life or a revive bought): its gold now, as an "account" answer. */
    void goldChanged(Session s) {
        LobbyAckMsg ack = new LobbyAckMsg();
        ack.body = new LobbyMsgBody();
        ack.body.reply = new LobbyReqMsg("account", 0, "gold", s.account.gold);
        s.send(ack);
    }

    /** The tourneys the user is signed up for (the lobby marks them). */
    private void signedTourneys(Session s) {
        LobbyAckMsg ack = new LobbyAckMsg();
        ack.body = new LobbyMsgBody();
        ack.body.matchPointSignupList = new MatchPointSignupAck();
        for (Tourney t : tourneys.values()) {
            if (t.signups.contains(s.account.userId)) {
                ack.body.matchPointSignupList.tourneyIds.add(t.tourneyId);
            }
        }
        s.send(ack);
    }

    private synchronized void pushAmounts() {
        LobbyAckMsg amounts = playerAmounts(0);
        for (Session o : sessions) {
            o.send(amounts);
        }
    }

    private void amountsChanged(Tourney t) {
        LobbyAckMsg amounts = playerAmounts(t.gameId);
        for (Session o : online.values()) {
            o.send(amounts);
        }
    }

    private synchronized void fill(Tourney t) {
        if (!t.signups.isEmpty()) {
            startMatch(t);
        }
    }

    /** Seats the signed-up users (robots take the other seats) and sends each user the game start. */
    private void startMatch(Tourney t) {
        int matchId = nextMatchId++;
        Match match = new Match(this, matchId, matchId, t);
        for (Integer userId : new ArrayList<Integer>(t.signups)) {
            if (match.players.size() == t.playerCount) {
                break;
            }
            Session s = online.get(userId);
            t.signups.remove(userId);
            if (s != null) {
                match.players.add(new Match.Player(match.players.size(), userId, s.account.nick, s));
            }
        }
        while (match.players.size() < t.playerCount) {
            int seat = match.players.size();
            match.players.add(new Match.Player(seat, -1 - seat, "机器人" + (seat + 1), null));
        }
        matches.put(match.matchId, match);
        GameStartInfo info = new GameStartInfo();
        info.gameId = t.gameId;
        info.productId = t.productId;
        info.tourneyId = t.tourneyId;
        info.matchId = match.matchId;
        info.tableId = match.tableId;
        for (Match.Player p : match.players) {
            if (!p.isRobot()) {
                info.ticket = new GameStartInfo.Ticket(p.session.account.token.substring(0, 8));
                LobbyAckMsg ack = new LobbyAckMsg(t.gameId);
                ack.body = new LobbyMsgBody();
                ack.body.startInfo = info;
                match.send(p, ack);
            }
        }
        amountsChanged(t);
        Table.Factory factory;
        synchronized (tables) {
            factory = tables.get(t.gameId);
        }
        if (factory != null) {
            match.factory = factory;
            match.table = factory.create(match);
        }
    }

    synchronized void endMatch(Match match) {
        matches.remove(match.matchId);
    }

    private void matchRequest(Session s, LobbyReqMsg r) {
        Match match = matches.get(r.i("matchId"));
        Match.Player from = match == null || s.account == null ? null : match.getPlayer(s.account.userId);
        if (from == null || match.isOver()) {
            return;
        }
        if ("declineStart".equals(r.getType())) {
            System.out.println("stand-in server: " + s.account.name + " declined match " + match.matchId);
        } else if (match.table != null) {
            match.table.onRequest(match, from, r);
        }
    }

    /** The statistics service: the user's hands played and won (a TechStatisticsRequest). */
    private void statistics(Session s, LobbyReqMsg r) throws Exception {
        JSONObject req = new JSONObject(r.s("body"));
        JSONObject params = req.optJSONObject("params");
        JSONObject out = new JSONObject().put("type", req.optString("type")).put("rev", s.account != null);
        if (s.account != null) {
            out.put("userId", String.valueOf(s.account.userId)).put("gameId", params == null ? 0 : params.optInt("gameId"))
                    .put("totalHand", s.account.totalHand).put("winHand", s.account.winHand).put("allIn", 0).put("giveUp", 0);
        }
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.hbaseMsg = new HbaseCommonMsg(new HbaseCommonAck(out.toString()));
        s.send(ack);
    }

    // JSON requests

    private void json(Session s, LobbyReqMsg r) throws Exception {
        JSONObject req = new JSONObject(r.s("body"));
        String type = req.optString("type");
        JsonHandler handler = jsonHandlers.get(type);
        JSONObject out = handler != null ? handler.handle(s.account, req.optJSONObject("params")) : null;
        if (out == null) {
            // nothing here answers it: a refusal the client can read
            out = new JSONObject().put("rev", false).put("MSG", "no service for " + type);
        }
        if (!out.has("rev")) {
            out.put("rev", true);
        }
        out.put("msgid", req.optInt("msgid")).put("type", type);
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.httpAck = new HttpAckMsg(new HttpCommonAck(out.toString()));
        s.send(ack);
    }

    /** Closes the server's side of every client connection, as a lost network does (the start runner's drop). */
    public synchronized void dropClients() {
        for (Session s : new ArrayList<Session>(sessions)) {
            s.close();
        }
    }
}
