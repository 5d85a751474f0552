/*
 * Runs as an Android bound service that keeps one client session's state and relays server traffic
 * to the game clients bound to it. Each client gets the same BinderStub from onBind and registers
 * an IRemoteCallback under a game id; addEvent then delivers events to every callback (id 0) or to
 * the callback of one game id, falling back to the lobby's callback under id 1. Outgoing JSON
 * requests pass through forwardPacket, which records the asking game under the message id so that
 * getGameIdByMsgId can route the reply back once. The first callback stored in an empty map
 * triggers initServices, which starts the session subsystems and broadcasts loading state 1.
 * onDestroy stops those subsystems and ends the whole process. Login, match sign-up with its time
 * checks, and the download of one file through Downloader all run on the shared state kept in the
 * fields below.
 */
package cn.jj.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jj.service.sync.TimeSyncHelper;
import cn.jj.service.remote.IServiceBinder;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.ServiceBinder;
import cn.jj.service.data.config.GlobalConfigManager;
import cn.jj.service.data.config.PayConfig;
import cn.jj.service.data.config.ServerConfig;
import cn.jj.service.data.db.CommonNoteManager;
import cn.jj.service.data.db.GrowItem;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.db.PayConfigItem;
import cn.jj.service.data.db.TaskConfigItem;
import cn.jj.service.data.model.LoginAccountItem;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.events.lobby.DownloadFileProgressEvent;
import cn.jj.service.http.request.JsonRequest;
import cn.jj.service.http.request.RoarActionRequest;
import cn.jj.service.http.request.RoarDeleteRequest;
import cn.jj.service.http.request.RoarGetRequest;
import cn.jj.service.http.request.RoarReplyRequest;
import cn.jj.service.http.request.RoarSendRequest;
import cn.jj.service.http.request.RoarUserInfoRequest;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.push.PushItem;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.db.LoginHistory.LoginHistoryItem;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.data.lobby.LobbyData;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.task.eca.ECAManager;
import cn.jj.service.data.task.tgp.TGPEntrance;
import cn.jj.service.data.vip.VIPConfig;
import cn.jj.service.log.Logger;
import cn.jj.service.events.EventUtil;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.JJRemoteEvent;
import cn.jj.service.events.lobby.LoadingStateEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.pb.PBMsgEvent;
import cn.jj.service.protocol.http.AckTypeResolver;
import cn.jj.service.http.request.GetMsgRequest;
import cn.jj.service.http.request.GetNoteRequest;
import cn.jj.service.http.request.UserDataRequest;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;
import cn.jj.service.net.LoadingTask;
import cn.jj.service.util.AppConfig;
import cn.jj.service.util.ServerClock;
import cn.jj.service.util.NetworkUtil;
import cn.jj.service.util.LocalStore;
import cn.jj.service.util.DeviceUtil;
import cn.jj.service.app.AppLifecycle;
import cn.jj.service.mode.GameModeChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service whose single live instance is published by onCreate through getInstance; BinderStub and
 * WorkerTask reach its fields directly, so the maps here are shared across binder threads and each
 * one is guarded by synchronizing on itself.
 */
public class JJService extends Service {
    /**
     * Application context, assigned in onCreate; it stays null if any method that uses it runs
     * before then.
     */
    Context appContext = null;
    /**
     * Static handle set in onCreate; getInstance returns null until the system has created the
     * service.
     */
    private static JJService instance = null;
    /**
     * Set by markStarted and cleared by stopServices; initServices checks it so that the session
     * subsystems start only once between a start and a stop.
     */
    public static AtomicBoolean serviceStarted = new AtomicBoolean(false);
    /**
     * Raw map from an Integer game id to the client's IRemoteCallback, locked on itself; key 1 is
     * the lobby, which addEvent uses as the fallback target.
     */
    private Map callbacks = new HashMap();
    /**
     * Game id to package name, filled by registerCallback and searched by unregisterCallback when
     * a client unbinds; it has its own lock, separate from callbacks.
     */
    private Map callbackPackages = new HashMap();
    /**
     * When non-zero, this value takes precedence over currentGameId in getGameId.
     */
    private int gameIdOverride = 0;
    /**
     * Overwritten by every askRegisterCallback, so it holds the id of the client that registered
     * last.
     */
    int currentGameId = 0;
    /**
     * Last value passed to setLoadingState; markStarted sets it to 1.
     */
    private int loadingState = 0;
    /**
     * login and askOpenPartnerLoginReq set 1 before the request goes out, askLogout sets 0, and
     * clients may set any value through askSetLoginState.
     */
    private int loginState = 0;
    /**
     * Pending start-game ack; queryStartGame consumes it exactly once and then clears it.
     */
    private LobbyAckMsg startGameEvent = null;
    boolean sessionFlag = false;
    /**
     * -1 means no new figure id has been set yet.
     */
    private int newFigureId = -1;
    /**
     * A single instance that is never replaced: setLoginParam copies fields into it and
     * recordLoginHistory writes mode-2 tokens into it, so any reference to it sees those changes.
     */
    private LoginParam loginParam = new LoginParam();
    /**
     * Message id to the game that sent the request, written by forwardPacket; a lookup removes the
     * entry, and a repeated message id overwrites the older game.
     */
    private HashMap msgIdToGameId = new HashMap();
    /**
     * Tourney id to game id, locked on itself; getTourneyGameId returns 0 for an unknown tourney,
     * and gameIdOfTourney treats 0 as unknown.
     */
    private HashMap tourneyToGameId = new HashMap();
    /**
     * Table id to game id, locked on itself; getTableGameId returns 0 for an unknown table.
     */
    private HashMap tableToGameId = new HashMap();
    private HashMap pointsById = new HashMap();
    /**
     * One binder per service instance; onBind hands this same object to every client that binds.
     */
    IServiceBinder binder = new BinderStub(this);
    /**
     * Created together with the service but not started until startWorker(true) is called; a
     * Thread can be started only once.
     */
    private Thread worker = new Thread(new WorkerTask(this));
    /**
     * Work the worker thread runs, provided it is non-null when that thread begins.
     */
    LoadingTask loader;

    public JJService() {
        Logger.info("JJService", "JJService IN");
    }

    /**
     * Returns false only for a null event or a null callback map, and true otherwise, even when no
     * callback was found or a callback threw.
     */
    public boolean addEvent(int gameId, IJJEvent event) {
        Logger.info("JJService", "addEvent, gameId=" + gameId + ", event=" + event);
        boolean ret = false;
        if ((this.callbacks == null) || (event == null)) {
            Logger.error("JJService", "addEvent, ERROR");
        } else {
            IRemoteCallback cb = null;
            if (gameId == 0) {
                // gameId 为0时发给所有已注册的回调
                synchronized (this.callbacks) {
                    // one callback may stand under several ids (the lobby's and the game's): it hears the event once
                    Iterator iter = new java.util.LinkedHashSet(this.callbacks.values()).iterator();
                    // The remote event is built once and the same object goes to every callback in
                    // the broadcast.
                    JJRemoteEvent jevent = EventUtil.buildJJRemoteEvent(event);
                    while (iter.hasNext()) {
                        cb = (IRemoteCallback) iter.next();
                        // An exception from one callback, such as one from a dead remote process,
                        // is printed and the loop goes on to the remaining callbacks.
                        try {
                            cb.onEvent(jevent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                synchronized (this.callbacks) {
                    // On devices matched by these DeviceUtil checks, the game id the caller passed
                    // is replaced outright by 1002 or 1017 before the lookup.
                    if (DeviceUtil.usesGame1002(this.appContext)) {
                        gameId = 1002;
                    } else {
                        if (DeviceUtil.usesGame1017(this.appContext)) {
                            gameId = 1017;
                        }
                    }
                    // While the current game is composite, events for these four ids go to the
                    // current game's callback; for example, with composite game G current, an
                    // event for 1019 is delivered to callbacks.get(G).
                    if (GameModeChecker.isCompositeGame(getGameId()) && (gameId == 1019 || gameId == 1035 || gameId == 1001 || gameId == 1010 )) {
                        gameId = getGameId();
                    }
                    Logger.info("JJService", "addEvent  callbacks gameId=" + gameId);
                    // The int is boxed to an Integer, which matches the Integer keys that
                    // registerCallback stores.
                    cb = (IRemoteCallback) this.callbacks.get(gameId);
                    // A game without a callback of its own receives nothing; its events go to the
                    // lobby's callback, and id 1 skips this retry because it was just looked up.
                    if ((cb == null) && (gameId != 1)) {
                        Logger.error("JJService", "addEvent, can't find cb, try to find lobby cb");
                        cb = (IRemoteCallback) this.callbacks.get(1);
                    }
                    // With neither a game nor a lobby callback the event is dropped silently, yet
                    // the method still returns true.
                    if (cb != null) {
                        try {
                            cb.onEvent(EventUtil.buildJJRemoteEvent(event));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            ret = true;
        }
        return ret;
    }

    public boolean addGlobalEvent(IJJEvent event) {
        return addEvent(0, event);
    }

    /**
     * A later request with the same message id overwrites the game recorded here.
     */
    private void addMsgIdToGameId(int msgid, int gameId) {
        Logger.info("JJService", "addMsgIdToGameId msgid is " + msgid + ", gameId is " + gameId);
        synchronized (this.msgIdToGameId) {
            this.msgIdToGameId.put(msgid, gameId);
        }
    }

    /**
     * A match is recorded only for a known product: its name and match type come from the product,
     * while its point and start time come from the caller; an unknown product id records nothing.
     */
    private void addSignupMatch(int tourneyId, int productId, int matchPoint, long serverTime) {
        ProductInfo product = DataAdapter.getInstance().getProduct(productId);
        if (product != null) {
            MatchBean match = new MatchBean();
            match.setTourneyID(tourneyId);
            match.setProductID(productId);
            match.setProductName(product.getProductName());
            match.setMatchType(product.getMatchType());
            match.setMatchPoint(matchPoint);
            match.setMatchStartServerTime(serverTime);
            MatchDataContainer.getInstance().addSignupedMatch(match);
        }
    }

    /**
     * The unsignup request is sent and the local entry is removed at once, without waiting for the
     * server's answer.
     */
    final void cancelSignup(int tourneyId, int gameId) {
        MessageBuilder.unsignupMatch(tourneyId, gameId);
        MatchDataContainer.getInstance().removeSignupdedMatch(tourneyId);
    }

    /**
     * Clears the matches waiting for a check both in the container and in the message builder,
     * then drops the connection and the user data through resetSession.
     */
    final void clearMatchState() {
        MatchDataContainer.getInstance().clearWaitCheckMatch();
        MessageBuilder.resetWaitCheck();
        resetSession();
    }

    /**
     * The mapping is stored before the bytes are sent, so a reply that arrives quickly can already
     * find its game.
     */
    private void forwardPacket(int gameId, int command, byte[] pack) {
        addMsgIdToGameId(command, gameId);
        ConnectionManager.getInstance().send(pack);
    }

    final String getAutoLoginUser2(int type) {
        return DataAdapter.getInstance().getAutoLoginUser(type);
    }

    public int getCurrentGameId() {
        return this.currentGameId;
    }

    /**
     * For example, with no override (0) and current game 1 this returns 1; once
     * setGameIdOverride(5) is called it returns 5 until the override is set back to 0.
     */
    public int getGameId() {
        if (this.gameIdOverride != 0) {
            return this.gameIdOverride;
        }
        return getCurrentGameId();
    }

    public int getGameIdByMsgId(int msgId) {
        Logger.info("JJService", "getGameIdByMsgId msgId is " + msgId);
        // Message id 0 is never looked up and returns 0 straight away.
        if (msgId == 0) {
            return 0;
        }
        int gameId = 0;
        synchronized (this.msgIdToGameId) {
            Logger.info("JJService", "commonHttpMsgIdToGameId is " + this.msgIdToGameId);
            if (this.msgIdToGameId.get(msgId) != null) {
                gameId = ((Integer) this.msgIdToGameId.get(msgId)).intValue();
                // Each lookup removes its entry, so a second reply with the same message id
                // resolves to 0.
                this.msgIdToGameId.remove(Integer.valueOf(msgId));
            }
        }
        return gameId;
    }

    final Map getGrows2() {
        return UserData.getInstance().getGrows();
    }

    final int getLastLoginMode2() {
        return DataAdapter.getInstance().getLastLoginMode();
    }

    final List getLoginHistory2(int type) {
        return DataAdapter.getInstance().getLoginHistory(type);
    }

    /**
     * Returns the live object rather than a copy; BinderStub.askGetLoginParam is the path that
     * copies it.
     */
    public LoginParam getLoginParam() {
        if (Logger.debugEnabled) {
            Logger.info("JJService", "getLoginParam, a_strUserName=" + this.loginParam.m_strUserName + ", a_bRemPwd=" + this.loginParam.m_bRemPwd + ", a_bAutoLogin=" + this.loginParam.m_bAutoLogin + ", a_nMode=" + this.loginParam
                    .m_nMode);
        }
        return this.loginParam;
    }

    public LobbyAckMsg getStartGameEvent() {
        return this.startGameEvent;
    }

    final int getLoginState() {
        return this.loginState;
    }

    final long getServerTime() {
        return ServerClock.getInstance().getServerTime();
    }

    /**
     * The grow id that holds VIP experience comes from VIPConfig; the user's value under that id
     * is mapped to a VIP name, and the result is an empty string when there are no grows, no such
     * id, or a null value.
     */
    final String getVipName() {
        String name = "";
        int eventType = VIPConfig.getInstance().getGrowId(this.appContext);
        Map vip_grows = UserData.getInstance().getGrows();
        if (vip_grows == null || !vip_grows.containsKey(eventType)) {
            return name;
        }
        Integer vip_exp_g = (Integer) vip_grows.get(eventType);
        if (vip_exp_g != null) {
            return VIPConfig.getInstance().getVIPName(this.appContext, vip_exp_g.intValue());
        }
        return name;
    }

    final List getWares2() {
        return UserData.getInstance().getWares();
    }

    private boolean hasLoginRecord(String a_strUserName, int nMode) {
        return DataAdapter.getInstance().isRecord(a_strUserName, nMode);
    }

    /**
     * Closes the connection first and then clears the user data and the per-user containers.
     */
    final void resetSession() {
        ConnectionManager.getInstance().close();
        clearUserData();
    }

    final UserInfoBean getUserInfo2() {
        return UserData.getInstance().getUserInfo();
    }

    /**
     * Unlike forwardPacket, this records no message-to-game mapping, so getGameIdByMsgId gives 0
     * for the reply; the request is registered under its message id after it has been sent.
     */
    final void sendLobbyRequest(int gameId) {
        UserDataRequest request = new UserDataRequest();
        request.setGameId(gameId);
        ConnectionManager.getInstance().send(MessageBuilder.buildMessage("json", AckTypeResolver.toJson(request), 1, getInstance().getGameId()).toByteArray());
        AckTypeResolver.register(request.getMsgId(), request);
    }

    public int getTourneyGameId(int tourneyId) {
        synchronized (this.tourneyToGameId) {
            Integer value = (Integer) this.tourneyToGameId.get(tourneyId);
            if (value != null) {
                return value.intValue();
            }
            return 0;
        }
    }

    final int getLoadingState() {
        return this.loadingState;
    }

    public int getTableGameId(int tableId) {
        synchronized (this.tableToGameId) {
            Integer value = (Integer) this.tableToGameId.get(tableId);
            if (value != null) {
                return value.intValue();
            }
            return 0;
        }
    }

    public int getNewFigureId() {
        return this.newFigureId;
    }

    /**
     * A value must already have been stored for id with setPointsById, because the Integer from
     * the map is unboxed without a check.
     */
    public int getPointsById(int id) {
        int intValue;
        synchronized (this.pointsById) {
            intValue = ((Integer) this.pointsById.get(id)).intValue();
        }
        return intValue;
    }

    /**
     * markStarted runs first, so the flag is set and loading state 1 is broadcast before the
     * session manager, lifecycle, local store, pay config and notes are started, in that order.
     */
    private void initServices() {
        if (!serviceStarted.get()) {
            markStarted();
            SessionManager.getInstance().start(getApplicationContext());
            AppLifecycle.start(this);
            LocalStore.getInstance().load();
            PayConfig.getInstance().init(getApplicationContext());
            CommonNoteManager.getInstance().init(getApplicationContext());
        }
    }

    /**
     * Walks every key and compares ints, which gives the same answer as containsKey for an Integer
     * key.
     */
    public boolean isClientStarted(int gameId) {
        boolean ret = false;
        synchronized (this.callbacks) {
            Iterator iter = this.callbacks.keySet().iterator();
            while (iter.hasNext()) {
                if (((Integer) iter.next()).intValue() == gameId) {
                    ret = true;
                    break;
                }
            }
        }
        Logger.info("JJService", "isClientStarted, ret=" + ret);
        return ret;
    }

    /**
     * Besides setting the flag, this broadcasts a LoadingStateEvent with value 1 to every
     * registered callback.
     */
    private void markStarted() {
        serviceStarted.set(true);
        setLoadingState(1);
    }

    /**
     * Puts the name on the current user info when there is one (otherwise it only logs), keeps
     * mode-2 tokens in loginParam, and then persists the whole record through DataAdapter.
     */
    private void recordLoginHistory(String a_strName, String a_strPwd, boolean a_bRemPwd, boolean a_bAutoLogin, int nMode, String accessToken, String refreshToken) {
        UserInfoBean bean = UserData.getInstance().getUserInfo();
        if (bean != null) {
            bean.setUsername(a_strName);
        } else {
            Logger.error("JJService", "recordUser IN, info is NULL!!!");
        }
        // a relogin after a drop comes back as this guest, not a new one
        if (nMode == 2) {
            loginParam.accessToken = accessToken;
            loginParam.refreshToken = refreshToken;
        }
        DataAdapter.getInstance().addLoginHistory(a_strName, a_strPwd, a_bRemPwd, a_bAutoLogin, nMode, accessToken, refreshToken);
    }

    /**
     * A null callback is not stored, but its package is still recorded; registering an id again
     * replaces that id's callback without changing the map size.
     */
    private void registerCallback(int gameId, String pkgname, IRemoteCallback appCallback) {
        Logger.info("JJService", "onRegisterCallback, key=" + gameId + ", packagename=" + pkgname);
        if (appCallback != null) {
            synchronized (this.callbacks) {
                this.callbacks.put(gameId, appCallback);
                // A size of 1 right after the put means this callback is the only one;
                // initServices' flag prevents a second start if the subsystems are still running.
                if (this.callbacks.size() == 1) {
                    initServices();
                }
            }
        }
        // This lock is taken after the callbacks lock has been released, never inside it.
        synchronized (this.callbackPackages) {
            this.callbackPackages.put(gameId, pkgname);
        }
    }

    private void removeLoginRecord(String a_strName, int a_iType) {
        DataAdapter.getInstance().removeLoginHistory(a_strName, a_iType);
    }

    public void setCurrentGameId(int gameId) {
        this.currentGameId = gameId;
    }

    public void setGameIdOverride(int gameId) {
        this.gameIdOverride = gameId;
    }

    /**
     * Broadcasts the state to every callback on each call, even when the value has not changed.
     */
    public void setLoadingState(int a_nState) {
        Logger.info("JJService", "setLoadingState, a_nState=" + a_nState);
        this.loadingState = a_nState;
        addGlobalEvent(new LoadingStateEvent(this.loadingState));
    }

    /**
     * A null param leaves the current values untouched and only logs them.
     */
    private void setLoginParam(LoginParam param) {
        if (param != null) {
            copyLoginParam(param, this.loginParam);
        }
        if (Logger.debugEnabled) {
            Logger.info("JJService", "setLoginParam, a_strUserName=" + this.loginParam.m_strUserName + ", a_bRemPwd=" + this.loginParam.m_bRemPwd + ", a_bAutoLogin=" + this.loginParam.m_bAutoLogin + ", a_nMode=" + this.loginParam
                    .m_nMode);
        }
    }

    /** Copies param's fields into loginParam, reset first, and returns it. */
    private static LoginParam copyLoginParam(LoginParam param, LoginParam loginParam) {
        // Any LoginParam field that is not copied below keeps whatever value reset gives it.
        loginParam.reset();
        loginParam.m_strUserName = param.m_strUserName;
        loginParam.m_strPassword = param.m_strPassword;
        loginParam.m_bRemPwd = param.m_bRemPwd;
        loginParam.m_bAutoLogin = param.m_bAutoLogin;
        loginParam.m_bLoginSuccess = param.m_bLoginSuccess;
        loginParam.m_strnickName = param.m_strnickName;
        loginParam.m_nMode = param.m_nMode;
        loginParam.accessToken = param.accessToken;
        loginParam.refreshToken = param.refreshToken;
        return loginParam;
    }

    /**
     * Unlike setLoadingState, this sends no event; clients read the value through
     * askGetLoginState.
     */
    final void setLoginState(int a_nState) {
        Logger.info("JJService", "setState IN, m_nLoginState=" + a_nState);
        this.loginState = a_nState;
    }

    public void setNewFigureId(int a_newFigureId) {
        Logger.info("JJService", "setNewFigureId in,newFigureId=" + a_newFigureId);
        this.newFigureId = a_newFigureId;
    }

    public void setPointsById(int id, int pointsById) {
        synchronized (this.pointsById) {
            this.pointsById.put(id, pointsById);
        }
    }

    public void setTableGameId(int tableId, int gameID) {
        synchronized (this.tableToGameId) {
            this.tableToGameId.put(tableId, gameID);
        }
    }

    public void setStartGameEvent(LobbyAckMsg startGameEvent) {
        this.startGameEvent = startGameEvent;
    }

    public void setTourneyGameId(int tourneyId, int gameId) {
        synchronized (this.tourneyToGameId) {
            this.tourneyToGameId.put(tourneyId, gameId);
        }
    }

    /**
     * Passing false does nothing; a second call with true throws IllegalThreadStateException,
     * because the same Thread object would be started again.
     */
    public void startWorker(boolean b) {
        if (b) {
            this.worker.start();
        }
    }

    public static JJService getInstance() {
        return instance;
    }

    /**
     * The flag is cleared first so that a later registration can start the subsystems again; the
     * session, the lifecycle and finally the connection and user data are then shut down.
     */
    private void stopServices() {
        serviceStarted.set(false);
        SessionManager.getInstance().stop();
        AppLifecycle.stop();
        resetSession();
    }

    /**
     * Returns true only when the sign-up request was actually sent; any return of false comes with
     * a SignupAlertEvent for the caller, except when no user info exists.
     */
    private boolean signupMatch(int gameId, int tourneyId, int matchType, int matchStartTime, int signupType, int tableId, boolean confirmed) {
        Logger.info("JJService", "signupMatch IN,gameId=" + gameId + ", tourneyId=" + tourneyId + ", matchType=" + matchType + ", signupType=" + signupType + ", tableId=" + tableId + ", confirmed=" + confirmed);
        // The repeated sign-up alert has setSlectable(false), so the user can only dismiss it.
        if (MatchDataContainer.getInstance().getSignupdedMatch(tourneyId) != null) {
            // 判断是否该比赛已经报名了
            SignupAlertEvent event = new SignupAlertEvent();
            event.setMessage("请勿重复报名！");
            event.setTourneyId(tourneyId);
            event.setSignupType(signupType);
            event.setSlectable(false);
            addEvent(gameId, event);
            return false;
        }

        // A confirmed call skips every time check, which is how a retry goes through after the
        // user accepts a selectable alert.
        if (!confirmed) {
            MatchBean latestMatch = MatchDataContainer.getInstance().getNearestTimedMatch();
            if (latestMatch != null) {
                // Server time in seconds, the same unit as the matches' start server times.
                int startTimePoint = ServerClock.getInstance().getServerSeconds();
                int startTime = 0; // 距最近已报名比赛开赛的分钟数
                // startTime stays 0 when the nearest match has already started, so it counts as
                // imminent; for example, a start of now+900 s gives 900/60 = 15 minutes.
                if (latestMatch.getMatchStartServerTime() > startTimePoint) {
                    startTime = Math.round((latestMatch.getMatchStartServerTime() - startTimePoint) / 60);
                }
                if (Logger.debugEnabled) {
                    Logger.debug("TimeOffset" + startTime + "minutes");
                }
                if (startTime >= 0) {
                    // For match type 1, the alert needs both starts to lie within 20 minutes of
                    // each other and the nearest start within 20 minutes; for example, nearest at
                    // now+900 s and new at now+1500 s give 10 and 15, both below 20.
                    if (matchType == 1) {
                        // 两场比赛开赛时间相差 < 20 且开赛时间 < 20
                        if (Math.round(Math.abs(latestMatch.getMatchStartServerTime() - matchStartTime) / 60) < 20 && startTime < 20) {
                            boolean signupDirectly = false; // 不提示，直接报名
                            SignupAlertEvent event = new SignupAlertEvent();
                            event.setTourneyId(tourneyId);
                            event.setSignupType(signupType);
                            event.setTableId(tableId);

                            // 开赛时间 < 5
                            if (startTime < 5) {
                                event.setSlectable(false);
                                if (getCurrentGameId() == 1009) {
                                    event.setMessage("您报名的\"" + latestMatch.getProductName() + "\"即将开始，等待时间内可以在自由桌消遣或者逛逛咆哮！");
                                } else {
                                    event.setMessage("您报名的\"" + latestMatch.getProductName() + "\"即将开始，您不能报名了。");
                                }

                                // 所报比赛开始时间与当前服务器时间相差至少2小时
                                if ((matchStartTime - startTimePoint) >= 2 * 60 * 60) {
                                    signupDirectly = true;
                                }
                            } else {// 开赛时间 < 20 且 >= 5
                                event.setSlectable(true);
                                event.setMessage("距离您报名的\"" + latestMatch.getProductName() + "\"还有" + startTime + "分钟，您是否依然报名该比赛？");
                                // In the 5 to 20 minute case, a call made while the lobby is the
                                // current game signs up without showing an alert.
                                if (getCurrentGameId() == 1) { // 内部游戏ID 为1为大厅
                                    signupDirectly = true;// 直接报名不提示
                                }
                            }
                            if (!signupDirectly) {
                                addEvent(gameId, event);
                                return false;
                            }
                        }
                    } else if ((getCurrentGameId() != 1009 || matchType != 2) && startTime < 10) {
                        SignupAlertEvent event = new SignupAlertEvent();
                        event.setTourneyId(tourneyId);
                        event.setSignupType(signupType);
                        event.setTableId(tableId);

                        // 开赛时间 < 5
                        if (startTime < 5) {
                            event.setSlectable(false);
                            event.setSlectable(false);
                            if (getCurrentGameId() == 1009) {
                                event.setMessage("您报名的\"" + latestMatch.getProductName() + "\"即将开始，等待时间内可以在自由桌消遣或者逛逛咆哮！");
                            } else {
                                event.setMessage("您报名的\"" + latestMatch.getProductName() + "\"即将开始，您不能报名了。");
                            }
                        } else {// 开赛时间 < 10 且 >= 5
                            event.setSlectable(true);
                            event.setMessage("距离您报名的\"" + latestMatch.getProductName() + "\"还有" + startTime + "分钟，您确认要报名比赛吗？");
                        }
                        // Both alerts in this branch return false; a selectable one expects the
                        // client to call again with confirmed set to true.
                        addEvent(gameId, event);
                        return false;
                    }
                }
            }
        }

        // Without user info nothing is sent and false is returned; the local signed-up list is not
        // changed here, since askAddSignupedMatch adds entries to it.
        UserInfoBean userInfo = UserData.getInstance().getUserInfo();
        boolean isSignupd = false;
        if (userInfo != null) {
            MessageBuilder.signupMatch(tourneyId, matchStartTime, userInfo.getUserID(), signupType, gameId);
            isSignupd = true;
        }
        return isSignupd;
    }

    /**
     * The locks nest in the order callbacks then callbackPackages; registerCallback takes them one
     * after the other, so no code here nests them the other way round.
     */
    final void unregisterCallbackByKey(int gamekey) {
        Logger.info("JJService", "onUnregisterCallback, key=" + gamekey);
        synchronized (this.callbacks) {
            if (this.callbacks.containsKey(gamekey)) {
                this.callbacks.remove(Integer.valueOf(gamekey));
            }
            synchronized (this.callbackPackages) {
                this.callbackPackages.remove(Integer.valueOf(gamekey));
            }
        }
    }

    /**
     * Finds the first id whose package equals pkgname and removes only that id; key 0 means no
     * match, so an entry under id 0 cannot be removed this way.
     */
    private void unregisterCallback(String pkgname) {
        try {
            int key = 0;
            synchronized (this.callbackPackages) {
                for (Object k : this.callbackPackages.keySet()) {
                    if (((String) this.callbackPackages.get(k)).equals(pkgname)) {
                        key = ((Integer) k).intValue();
                        break;
                    }
                }
            }
            if (key != 0) {
                unregisterCallbackByKey(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("JJService", "unregisterCallback, msg=" + e.getMessage());
        }
    }

    /**
     * Does nothing until user info exists; the message timestamp is kept in LocalStore slot 1, and
     * a missing or empty stamp is sent as 0.
     */
    public void askMsgSync() {
        UserInfoBean userInfoBean = getUserInfo2();
        if (userInfoBean != null) {
            GetMsgRequest getMsgRequest = new GetMsgRequest();
            getMsgRequest.setUserId(userInfoBean.getUserID());
            String msgTimeStamp = LocalStore.getInstance().getTimeStamp(1);
            Logger.info("JJService", "askGetMsgByLua stamp is " + msgTimeStamp);
            if (msgTimeStamp == null || "".equals(msgTimeStamp)) {
                getMsgRequest.setTimeStamp(0);
            } else {
                // A stamp that is not numeric throws NumberFormatException out of this method.
                getMsgRequest.setTimeStamp(Integer.valueOf(msgTimeStamp));
            }
            // The request is built and routed under getGameId, so the reply returns to the current
            // game's callback.
            forwardPacket(getGameId(), getMsgRequest.getMsgId(), MessageBuilder.buildMessage("json", AckTypeResolver.toJson(getMsgRequest), 1, getGameId()).toByteArray());
            AckTypeResolver.register(getMsgRequest.getMsgId(), getMsgRequest);
        }
    }

    /**
     * Unlike askMsgSync, this needs no user info; the note timestamp is kept in slot 0, and a
     * missing or empty stamp becomes 0.
     */
    public void askNoteSync() {
        GetNoteRequest getNoteRequest = new GetNoteRequest();
        getNoteRequest.setGameId(getGameId());
        String noteTimeStamp = LocalStore.getInstance().getTimeStamp(0);
        Logger.info("JJService", "askGetNoteByLua stamp is " + noteTimeStamp);
        if (noteTimeStamp == null || "".equals(noteTimeStamp)) {
            getNoteRequest.setTimeStamp(0);
        } else {
            getNoteRequest.setTimeStamp(Integer.valueOf(noteTimeStamp));
        }
        forwardPacket(getGameId(), getNoteRequest.getMsgId(), MessageBuilder.buildMessage("json", AckTypeResolver.toJson(getNoteRequest), 1, getGameId()).toByteArray());
        AckTypeResolver.register(getNoteRequest.getMsgId(), getNoteRequest);
    }

    /**
     * Resets the user info and every per-user container but leaves the connection open.
     */
    public void clearUserData() {
        UserData.getInstance().setUserInfo(null);
        MatchDataContainer.getInstance().reset();
        GameDataContainter.reset();
        TimeSyncHelper.getInstance().reset();
        ECAManager.getInstance().reset();
        TGPEntrance.getInstance().reset();
    }

    public void login(String a_strName, String a_strPwd, int a_iType, String accessToken) {
        Logger.info("LoginFlow", "login, name=" + a_strName + ", mode=" + a_iType);
        // set before the login goes out: the answer sets the next state
        setLoginState(1);
        // Mode 0 logs in by name and password, mode 2 by the partner id and access token, and mode
        // 6 by random password or stored token; any other mode sends nothing, yet login state
        // stays at 1.
        if (a_iType == 0) {
            MessageBuilder.loginByPassword(a_strName, a_strPwd);
        } else if (a_iType == 2) {
            MessageBuilder.loginByPartner(AppConfig.getPartnerId(), accessToken);
        } else if (a_iType == 6) {
            if (a_strPwd == null) {
                //免密登陆
                if (this.loginParam.accessToken == null) {
                    LoginHistoryItem item = DataAdapter.getInstance().getRandomPwdLoginHistoryItem(a_strName);
                    // Without a history record for the name nothing is sent, and login state
                    // remains 1.
                    if (item != null)
                        MessageBuilder.loginByToken(a_strName, item.getAccesstoken(), item
                                .getRefreshtoken());
                } else {
                    MessageBuilder.loginByToken(a_strName, this.loginParam.accessToken, this.loginParam.refreshToken);
                }
            } else {
                MessageBuilder.loginByRandomPassword(a_strName, a_strPwd);
            }
        }
    }

    /**
     * The pending start ack is used once and cleared either way. True forwards its raw bytes to
     * the client of its game (the lobby's when that game has none); false sends a decline for its
     * tourney, match and table.
     */
    public void queryStartGame(boolean a_bQuery) {
        if (Logger.infoEnabled) {
            Logger.info("JJService", "queryStartGame, startGameEvent=" + this.startGameEvent + ", start=" + a_bQuery);
        }
        if (this.startGameEvent != null) {
            if (a_bQuery) {
                addEvent(this.startGameEvent.getGameId(), new PBMsgEvent(this.startGameEvent.toByteArray()));
            } else {
                // The decline names the tourney, match and table taken from the ack's start info.
                GameStartInfo gameStartInfo = this.startGameEvent.getAck().getGameStartInfo();
                MessageBuilder.declineStartGame(gameStartInfo.getTourneyId(), gameStartInfo.getMatchId(), gameStartInfo.getTableId());
            }
            this.startGameEvent = null;
            return;
        }
        Logger.error("JJService", "queryStartGame, startGameEvent is NULL");
    }

    public void refreshNotes(int gameID) {
        askNoteSync();
    }

    public void setSessionFlag(boolean flag) {
        this.sessionFlag = flag;
    }

    /**
     * Syncs messages first, then asks for roar types 2, 3 and 4; only type 4 passes the stored
     * last-update time, and the other two pass 0.
     */
    public void syncRoarMessages(int gameId) {
        askMsgSync();
        MessageBuilder.requestRoarMessages(gameId, 0, 0, 2, NetworkUtil.getNetworkType(this.appContext));
        MessageBuilder.requestRoarMessages(gameId, 0, 0, 3, NetworkUtil.getNetworkType(this.appContext));
        MessageBuilder.requestRoarMessages(gameId, DataAdapter.getInstance().getRoarGroupDisMsgLastUpdateTime(), 0, 4, NetworkUtil.getNetworkType(this.appContext));
    }

    public void updateAllTourneyInfo(int gameId) {
        Logger.info("JJService", "  ---send msg-updateAllTourneyInfo--gameId=" + gameId);
        // The update time is stamped before any of the four tourney requests is sent.
        TimeSyncHelper.setLastUpdateTime(System.currentTimeMillis());
        MessageBuilder.requestTourneyList(gameId);
        MessageBuilder.requestTourneyInfo(null, gameId);
        MessageBuilder.requestTourneyState(null, gameId);
        MessageBuilder.requestTourneyConfig(gameId);
    }

    /**
     * Every bind receives the same binder object, whatever the intent.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        Logger.info("JJService", "onBind IN, arg0" + arg0);
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        // getInstance returns this service from here on.
        instance = this;
        Logger.info("JJService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("JJService", "onDestroy IN");
        // After the subsystems are stopped, System.exit ends the whole process, so no static state
        // survives into a new service instance.
        stopServices();
        System.exit(0);
    }

    /**
     * Unregisters the callback stored under the package of the intent's component; an intent
     * without a component unregisters nothing.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("JJService", "onUnbind IN, intent" + intent);
        if (intent != null) {
            ComponentName name = intent.getComponent();
            String pkgName = null;
            if (name != null) {
                pkgName = name.getPackageName();
            }
            if (pkgName != null) {
                unregisterCallback(pkgName);
            }
        }
        // Returns the default result of Service.onUnbind.
        return super.onUnbind(intent);
    }

    /**
     * What onBind hands to clients (in this process): each ask of JJServiceInterface, carried out
     * on this service.
     */
    static class BinderStub extends ServiceBinder {
        /**
         * The owning service; every ask method below acts on its state.
         */
        private final JJService s;
        /**
         * Kept only here; askSetStartNet and askGetStartNet store and read it for clients.
         */
        private boolean startNet = false;
        /**
         * 0 means not set; askGetActiveGameId then falls back to the service's game.
         */
        private int activeGameId = 0;

        BinderStub(JJService service) {
            this.s = service;
        }

        /** Sends a request of the given type with name/value params under the current game id. */
        private void send(String type, Object... keyValues) {
            // keyValues alternate between a name and its value, and the request is tagged with the
            // service's current game id.
            ConnectionManager.getInstance().send(new LobbyReqMsg(type, s.getGameId(), keyValues).toByteArray());
        }

        /**
         * A request that is not a JsonRequest is logged and dropped; otherwise it is built under
         * gameId, the reply is mapped to replyGameId, and the request is registered after the
         * send.
         */
        private void sendJson(int gameId, int replyGameId, Object request) {
            if (!(request instanceof JsonRequest)) {
                Logger.error("JJService", "sendJson, not a JsonRequest: " + request);
                return;
            }
            JsonRequest req = (JsonRequest) request;
            s.forwardPacket(replyGameId, req.getMsgId(), MessageBuilder.buildMessage("json", AckTypeResolver.toJson(req), 1, gameId).toByteArray());
            AckTypeResolver.register(req.getMsgId(), req);
        }

        private int gameIdOfTourney(int tourneyId) {
            int gameId = s.getTourneyGameId(tourneyId);
            // A tourney with no recorded game uses the current game.
            return gameId != 0 ? gameId : s.getGameId();
        }

        /**
         * A null list gives an empty array; every element must be an Integer, or the cast throws.
         */
        private static int[] toArray(List list) {
            int[] a = new int[list == null ? 0 : list.size()];
            for (int i = 0; i < a.length; i++) {
                a[i] = ((Integer) list.get(i)).intValue();
            }
            return a;
        }

        public void askAddHematinic(int userId, int matchId, int cost, int addBlood) {
            send("addHematinic", "userId", userId, "matchId", matchId, "cost", cost, "addBlood", addBlood);
        }

        public void askAddSignupedMatch(int tourneyId, int productId, int matchPoint, long serverTime) {
            s.addSignupMatch(tourneyId, productId, matchPoint, serverTime);
        }

        public void askCanExchangeGold(int wareId) {
            send("canExchangeGold", "wareId", wareId);
        }

        /** An update that is not compulsory waits until the user has no match signed up. */
        public boolean askCanUpdate() {
            return MatchDataContainer.getInstance().getSignupedMatchs().isEmpty();
        }

        public void askCancelDownloadFile() {
            // Only sets the current download's flag; its thread stops at the next pass of the read
            // loop.
            Downloader.cancel();
        }

        /** Drops the push notes whose time has come (the one just shown too). */
        public void askCheckInvalid() {
            DataAdapter.getInstance().removePushItemsBefore(ServerClock.getInstance().getServerSeconds());
        }

        public void askCommonHttpReq(int gameId, Object request) {
            // The reply goes to the same game that sent the request.
            sendJson(gameId, gameId, request);
        }

        public void askCommonHttpReq(int gameId, Object request, int replyGameId) {
            // Sends under gameId while the reply is routed to replyGameId.
            sendJson(gameId, replyGameId, request);
        }

        public void askCommonHttpReqByLua(int gameId, Object request) {
            sendJson(gameId, gameId, request);
        }

        public void askCommonHttpReqForStr(int gameId, int msgId, String content) {
            // The content is already serialized, and no request is registered with AckTypeResolver
            // for this message id.
            s.forwardPacket(gameId, msgId, MessageBuilder.buildMessage("json", content, 1, gameId).toByteArray());
        }

        public void askCommonWebReq(int type, ArrayList params) {
            // The whole params list travels as the single value of "params".
            send("web", "webType", type, "params", params);
        }

        public void askConnectNetwork() {
            SessionManager.getInstance().connect();
        }

        public void askContinueIsland(int userId, int matchId) {
            send("continueIsland", "userId", userId, "matchId", matchId);
        }

        public void askConvertAward(int userId, int type, int count, int wareId, String mobile, String code, String verify, String order,
                String name, String address, String postcode, String remarks, String idcard, String bankName, String bankNum,
                String bankDes, String qq, String renren) {
            send("convertAward", "userId", userId, "type", type, "count", count, "wareId", wareId, "mobile", mobile, "code", code,
                    "verify", verify, "order", order, "name", name, "address", address, "postcode", postcode, "remarks", remarks,
                    "idcard", idcard, "bankName", bankName, "bankNum", bankNum, "bankDes", bankDes, "qq", qq, "renren", renren);
        }

        public void askDisconnectNetwork() {
            // Closes the connection only; unlike resetSession, the user data is kept.
            ConnectionManager.getInstance().close();
        }

        public void askDownloadFile(String url, int fileSize) {
            // Starting a download cancels whatever download is running.
            Downloader.start(s, url, fileSize);
        }

        public void askECAComposeReq(int userId, int composeId, int count) {
            send("ecaCompose", "userId", userId, "composeId", composeId, "count", count);
        }

        public void askEnterAndExitMatch(int matchId) {
            send("enterAndExitMatch", "matchId", matchId);
        }

        public void askGetAccessToken(String grantType, String token, String appKey) {
            send("getAccessToken", "grantType", grantType, "token", token, "appKey", appKey);
        }

        /** The game the user plays now; until one is set, the client's own game. */
        public int askGetActiveGameId() {
            return activeGameId != 0 ? activeGameId : s.getGameId();
        }

        public int askGetCanExchangePrizeWareCount() {
            return UserData.getInstance().getCanExchangePrizeWareCount();
        }

        public List askGetCanExchangePrizeWares() {
            return UserData.getInstance().getCanExchangePrizeWares();
        }

        public int askGetClientSW(int gameId) {
            return GlobalConfigManager.getInstance().getClientSW(gameId);
        }

        public int[] askGetGlobalConfigAnonymousList(int gameId) {
            return toArray(GlobalConfigManager.getInstance().getAnonymousList(gameId));
        }

        public int askGetGlobalConfigClockTime(int gameId) {
            return GlobalConfigManager.getInstance().getClockTime(gameId);
        }

        /** The download address of the given game's client. */
        public String askGetGlobalConfigDownloadUrl(int gameId) {
            GlobalConfigManager gc = GlobalConfigManager.getInstance();
            int current = s.getGameId();
            // The requested id picks the getter, while the URL comes from the current game's
            // config; five ids have their own getter, and any other id gets the lord URL.
            switch (gameId) {
                case 1019:
                    return gc.getLordHLDownloadUrl(current);
                case 1035:
                    return gc.getPKLordDownloadUrl(current);
                case 1002:
                    return gc.getMahjongDownloadUrl(current);
                case 1017:
                    return gc.getMahjongTDownloadUrl(current);
                case 1009:
                    return gc.getPokerDownloadUrl(current);
                default:
                    return gc.getLordDownloadUrl(current);
            }
        }

        public int[] askGetGlobalConfigFastMatchList(int gameId) {
            return toArray(GlobalConfigManager.getInstance().getQuickList(gameId));
        }

        public boolean askGetGlobalConfigHao123(int gameId) {
            return GlobalConfigManager.getInstance().getHao123(gameId);
        }

        public int askGetGlobalConfigRoarLimitSec(int gameId) {
            return GlobalConfigManager.getInstance().getRoarLimitSec(gameId);
        }

        public String askGetGrowName(int growId) {
            GrowItem item = DataAdapter.getInstance().getGrowItem(growId);
            return item == null ? null : item.getGrowName();
        }

        public String askGetImgHost() {
            return ServerConfig.getInstance().getImgHost();
        }

        public long askGetJJTime() {
            return s.getServerTime();
        }

        public int askGetLastLoginMode() {
            return s.getLastLoginMode2();
        }

        public int askGetLoadingState() {
            return s.getLoadingState();
        }

        /** A copy, as a binder hands over values: a change reaches the service through askSetLoginParam. */
        public LoginParam askGetLoginParam() {
            return copyLoginParam(s.getLoginParam(), new LoginParam());
        }

        /** Name to password of the accounts of a mode, most recent first. */
        public LinkedHashMap askGetLoginRecords(int mode) {
            LinkedHashMap<String, String> records = new LinkedHashMap<String, String>();
            for (Object o : s.getLoginHistory2(mode)) {
                LoginAccountItem item = (LoginAccountItem) o;
                // A repeated name keeps its first position in the LinkedHashMap, but its password
                // is overwritten by the later entry.
                records.put(item.getName(), item.getPassword());
            }
            return records;
        }

        public int askGetLoginState() {
            return s.getLoginState();
        }

        public String askGetLotteryURL(int gameId) {
            return GlobalConfigManager.getInstance().getLotteryURL(gameId);
        }

        public List askGetMsg() {
            return DataAdapter.getInstance().getMsgList();
        }

        /** The time (server seconds) of the next push note, or 0. */
        public int askGetNearest() {
            PushItem item = DataAdapter.getInstance().getNextPushItem(0);
            return item == null ? 0 : item.tick;
        }

        public List askGetNote(int gameId) {
            return CommonNoteManager.getInstance().getNote(gameId);
        }

        public LoginParam askGetOpenPartnerLoginParam(int mode) {
            return DataAdapter.getInstance().getOpenPartnerLoginParam(mode);
        }

        public PayConfigItem askGetPayConfigItem(int payType) {
            return PayConfig.getInstance().getPayConfigItem(payType);
        }

        public String askGetPayNotice() {
            return PayConfig.getInstance().getPayNotice();
        }

        public LotteryItem askGetPopupLottery() {
            return DataAdapter.getInstance().getLotteryItem();
        }

        public ProductInfo askGetProductInfo(int productId) {
            return DataAdapter.getInstance().getProduct(productId);
        }

        public int askGetPromoterId() {
            try {
                // A promoter string that is null or not numeric makes parseInt throw
                // NumberFormatException, which is answered here with 0.
                return Integer.parseInt(NetworkUtil.getPromoter(s.appContext));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The push note due at the given time (server seconds), or null. */
        public PushItem askGetPushItem(int tick) {
            PushItem item = DataAdapter.getInstance().getNextPushItem(0);
            // The next note counts only when its time has come; for example, with the next note at
            // 500, a tick of 480 gives null and a tick of 500 gives the note.
            return item != null && item.tick <= tick ? item : null;
        }

        public void askGetRandomPWD(String loginName) {
            send("getRandomPwd", "name", loginName);
        }

        /** The token login of a random-password account, or null when it has none. */
        public LoginParam askGetRandomPwdLoginParam(String userName) {
            LoginHistoryItem item = DataAdapter.getInstance().getRandomPwdLoginHistoryItem(userName);
            if (item == null) {
                return null;
            }
            LoginParam p = new LoginParam();
            p.m_strUserName = item.getName();
            // Mode 6 with tokens and no password sends login down its token path when the client
            // passes it back.
            p.m_nMode = 6;
            p.m_bRemPwd = item.isRemember();
            p.m_bAutoLogin = item.isAutologin();
            p.accessToken = item.getAccesstoken();
            p.refreshToken = item.getRefreshtoken();
            return p;
        }

        public int askGetRealLoginCount() {
            return LobbyData.getInstance().getRealLoginCount();
        }

        public int askGetRoarGroupThirdVer(int gameId) {
            return GlobalConfigManager.getInstance().getRoarGroupThirdVer(gameId);
        }

        public void askGetRoarInfo(int curPage, int topicId, int postListType, int minId, int maxId, int pageCount, int posterId,
                int postId, int type, int level, String order, int lastRank) {
            // Roar reads are sent under, and replied to, the current game.
            sendJson(s.getGameId(), s.getGameId(), new RoarGetRequest(curPage, topicId, postListType, minId, maxId, pageCount, posterId, postId, type,
                    level, order, lastRank));
        }

        public List askGetRoarMessage() {
            return DataAdapter.getInstance().getRoarMsgList();
        }

        public void askGetSSO(int userId) {
            send("getTicket", "userId", userId);
        }

        public void askGetSignupMatchStartInfo(int tourneyId) {
            send("signupStartInfo", "tourneyId", tourneyId);
        }

        public List askGetSignupedMatch() {
            return MatchDataContainer.getInstance().getSignupedMatchList();
        }

        public void askGetStagePlayerOrder(int matchId) {
            send("stagePlayerOrder", "matchId", matchId);
        }

        public boolean askGetStartNet() {
            return startNet;
        }

        public TaskConfigItem askGetTaskConfigItem(int objId) {
            return DataAdapter.getInstance().getTaskConfigItem(objId);
        }

        public String askGetTimeStamp(int slot) {
            return LocalStore.getInstance().getTimeStamp(slot);
        }

        public int askGetUnReadMsgNum() {
            return DataAdapter.getInstance().getUnreadMsgCount();
        }

        public int askGetUnReadRoarGroupDisMsgNum() {
            // Each unread count is kept under its own category key in DataAdapter.
            return DataAdapter.getInstance().getUnreadCount("roarGroupDis");
        }

        public int askGetUnReadRoarGroupMsgNum() {
            return DataAdapter.getInstance().getUnreadCount("roarGroupMsg");
        }

        public int askGetUnReadRoarGroupNum() {
            return DataAdapter.getInstance().getUnreadCount("roarGroup");
        }

        public int askGetUnReadRoarMsgNum() {
            return DataAdapter.getInstance().getUnreadCount("roarMsg");
        }

        public int askGetUnReadRoarMsgRoarNum() {
            return DataAdapter.getInstance().getUnreadCount("roar");
        }

        public int askGetUnReadRoarMsgTwNum() {
            return DataAdapter.getInstance().getUnreadCount("roarTw");
        }

        public int askGetUserGrowCount(int growId) {
            return UserData.getInstance().getGrowCount(growId);
        }

        public Map askGetUserGrows() {
            return s.getGrows2();
        }

        public UserInfoBean askGetUserInfo() {
            return s.getUserInfo2();
        }

        public int askGetUserWareCount(int wareId) {
            return UserData.getInstance().getWareCount(wareId);
        }

        public List askGetUserWares() {
            return s.getWares2();
        }

        public String askGetVIPLevel() {
            return s.getVipName();
        }

        public List askGetWaitSignupedMatch() {
            return MatchDataContainer.getInstance().getSignupingMatchList();
        }

        public List askGetWareComposeItem(int type) {
            return DataAdapter.getInstance().getWareComposeItems(type);
        }

        public WareInfo askGetWareInfo(int wareId) {
            return DataAdapter.getInstance().getWareInfo(wareId);
        }

        public void askGetWareInfoFromSer(int wareId) {
            send("wareInfo", "wareId", wareId);
        }

        public String askGetWareName(int wareId) {
            WareInfo info = DataAdapter.getInstance().getWareInfo(wareId);
            return info == null ? "" : info.getWareName();
        }

        public void askLeaveIsland(int userId, int matchId) {
            send("leaveIsland", "userId", userId, "matchId", matchId);
        }

        public void askLogin(String name, String password, int mode, int networkType) {
            // The access token comes from the service's loginParam rather than from the caller;
            // only mode 2 sends it to the server.
            s.login(name, password, mode, s.loginParam.accessToken);
        }

        /** Tells the server, then forgets the user and the user's matches; the connection stays. */
        public void askLogout() {
            // The logout message goes out before the local state is cleared.
            send("logout");
            s.setLoginState(0);
            s.clearUserData();
        }

        public void askManualOperate(int objId, int param) {
            send("manualOperate", "objId", objId, "param", param);
        }

        public void askModifyFigure(int userId, int headId) {
            send("modifyFigure", "userId", userId, "headId", headId);
        }

        public void askNoRegBindDefault(String userName, String nickName, String password, String verify, int timeFound) {
            send("bindDefault", "name", userName, "nickname", nickName, "pwd", password, "verify", verify, "timeFound", timeFound);
        }

        public void askOpenPartnerLoginReq(String userName, int partnerId, String accessToken, String refreshToken) {
            // Login state is set to 1 before the partner login goes out, the same order login
            // uses.
            s.setLoginState(1);
            MessageBuilder.loginByPartner(partnerId, accessToken);
        }

        public void askPurchaseCardOrder(int userId, String orderNo, int clientIp, int cardType, int amount, int payAmount, int flag,
                String cardNo, String cardPassword, int schemeId, int endMid) {
            send("purchaseCardOrder", "userId", userId, "orderNo", orderNo, "clientIp", clientIp, "cardType", cardType, "amount", amount,
                    "payAmount", payAmount, "flag", flag, "cardNo", cardNo, "cardPwd", cardPassword, "schemeId", schemeId, "endMid", endMid);
        }

        public void askQueryStartGame(boolean start) {
            s.queryStartGame(start);
        }

        public void askRecordUser(String name, String password, boolean remPwd, boolean autoLogin, int mode, String accessToken,
                String refreshToken) {
            s.recordLoginHistory(name, password, remPwd, autoLogin, mode, accessToken, refreshToken);
        }

        public void askRegister(int matchId, String name, String password, String mobile) {
            send("register", "matchId", matchId, "name", name, "pwd", password, "mobile", mobile);
        }

        /** The client that registers is the service's current game. */
        public void askRegisterCallback(int gameId, IRemoteCallback callback) {
            // The current game is set before registration, so anything the registration triggers
            // already sees this id in getGameId.
            s.setCurrentGameId(gameId);
            s.registerCallback(gameId, s.getPackageName(), callback);
        }

        public void askRevive(int userId, int matchId, boolean revive) {
            send("revive", "userId", userId, "matchId", matchId, "revive", revive);
        }

        public void askSendAction(int postId, int posterId, int topicId, String opinion) {
            sendJson(s.getGameId(), s.getGameId(), new RoarActionRequest(postId, posterId, topicId, opinion));
        }

        public void askSendCommonHttpMsg(int gameId, int requestId, byte[] data) {
            // The data is already packed by the client; only the request-to-game mapping is
            // recorded before the send.
            s.forwardPacket(gameId, requestId, data);
        }

        public void askSendMsg(byte[] data) {
            // Raw bytes go straight to the connection, with no message-to-game mapping recorded.
            ConnectionManager.getInstance().send(data);
        }

        public void askSendReply(String content, int topicId, int postId, String posterName, int posterId) {
            sendJson(s.getGameId(), s.getGameId(), new RoarReplyRequest(content, topicId, postId, posterName, posterId));
        }

        public void askSendRoar(String content, int topicId, int posterId) {
            sendJson(s.getGameId(), s.getGameId(), new RoarSendRequest(content, topicId, posterId));
        }

        public void askSendRoarUserInfoReq(int userId, int roarUserId) {
            sendJson(s.getGameId(), s.getGameId(), new RoarUserInfoRequest(userId, roarUserId));
        }

        public void askSetActiveGameId(int gameId) {
            // Stored only in this binder; the service's currentGameId is not changed.
            activeGameId = gameId;
        }

        public void askSetLoginParam(LoginParam param) {
            s.setLoginParam(param);
        }

        public void askSetLoginState(int state) {
            s.setLoginState(state);
        }

        public void askSetRealLoginCount(int count) {
            LobbyData.getInstance().setRealLoginCount(count);
        }

        public void askSetSingleLordCopper(int userId, int copper) {
            send("singleLordCopper", "userId", userId, "copper", copper);
        }

        public void askSetSingleLordLevel(int userId, int level) {
            send("singleLordLevel", "userId", userId, "level", level);
        }

        public void askSetSingleLordLogoutTime(String imei, long loginTime, long logoutTime) {
            send("singleLordLogout", "imei", imei, "loginTime", loginTime, "logoutTime", logoutTime);
        }

        public void askSetStartNet(boolean start) {
            startNet = start;
        }

        public void askSignoutMatch(int tourneyId) {
            // The cancel is sent under the tourney's game, or under the current game when the
            // tourney is unknown.
            s.cancelSignup(tourneyId, gameIdOfTourney(tourneyId));
        }

        /**
         * The match type and start come from the tourney's product; signupParam travels as the
         * table id of a sign-up alert, so a confirmed retry carries it back.
         */
        public void askSignupMatch(int tourneyId, int signupType, int signupParam, boolean confirmed) {
            ProductInfo product = DataAdapter.getInstance().getProductByTourneyId(tourneyId);
            // An unknown product gives match type 0 and start 0, so the type-1 check in
            // signupMatch does not apply and the other-types check does.
            int matchType = product == null ? 0 : product.getMatchType();
            // The product's start time is narrowed to int to match the int start time signupMatch
            // takes.
            int startTime = product == null ? 0 : (int) product.getMatchStartTime();
            s.signupMatch(gameIdOfTourney(tourneyId), tourneyId, matchType, startTime, signupType, signupParam, confirmed);
        }

        public void askStartMatch(int matchId) {
            send("startMatch", "matchId", matchId);
        }

        public void askUnregisterCallback(int gameId, IRemoteCallback callback) {
            // Removal goes by game id alone; the callback argument plays no part.
            s.unregisterCallbackByKey(gameId);
        }

        public void askUpdateAllTourneyInfo(int gameId) {
            s.updateAllTourneyInfo(gameId);
        }

        public void askUpdateGlobalConfig(int gameId) {
            GlobalConfigManager.getInstance().updateGlobalConfig(gameId);
        }

        public void askUpdateMatchConfig(int gameId) {
            MessageBuilder.requestTourneyConfig(gameId);
        }

        public void askUpdateMatchPlayerAmount(int gameId) {
            MessageBuilder.requestTourneyState(null, gameId);
        }

        public void askUpdateMatchPoint(int[] tourneyIds, int gameId) {
            // The whole int array travels as one value, along with the game the answer is for.
            send("matchPoint", "tourneyIds", tourneyIds, "targetGameId", gameId);
        }

        public void askUpdateTourneyData(int tourneyId, int gameId) {
            // Asks for the info of this one tourney by wrapping it in a one-element array.
            MessageBuilder.requestTourneyInfo(new int[] {tourneyId}, gameId);
        }

        public void askUpdateTourneyList(int gameId) {
            MessageBuilder.requestTourneyList(gameId);
        }

        public void askVerifyLoginName(String loginName) {
            send("verifyLoginName", "name", loginName);
        }

        public void askGetSMSCode(int userId, int type, String mobile) {
            send("getSmsCode", "userId", userId, "type", type, "mobile", mobile);
        }

        public void askInquiryDrawMoney(int userId) {
            send("inquiryDrawMoney", "userId", userId);
        }

        public void askDrawMoney(int userId) {
            send("drawMoney", "userId", userId);
        }

        public void asksendDeleteRoarReq(int postId, String content, int posterId) {
            sendJson(s.getGameId(), s.getGameId(), new RoarDeleteRequest(postId, content, posterId));
        }
    }

    /**
     * Fetches one file (the app update) into the files directory, reporting progress (type 1),
     * completion with the path (type 2) or failure (type 3) as DownloadFileProgressEvents.
     */
    static class Downloader implements Runnable {
        /**
         * Volatile, so a cancel on a binder thread sees the most recent download; only that
         * download can be cancelled.
         */
        private static volatile Downloader current = null;
        private final JJService service;
        private final String url;
        /**
         * Volatile, because it is set on another thread and read on each pass of the read loop.
         */
        private volatile boolean cancelled = false;

        private Downloader(JJService service, String url) {
            this.service = service;
            this.url = url;
        }

        static void start(JJService service, String url, int fileSize) {
            cancel();
            current = new Downloader(service, url);
            // Each download runs on a fresh thread named JJDownload.
            new Thread(current, "JJDownload").start();
        }

        static void cancel() {
            Downloader d = current;
            if (d != null) {
                d.cancelled = true;
            }
        }

        /**
         * Packs the type, the byte count, the path and the reason into one event and broadcasts it
         * to every callback.
         */
        private void post(int type, int size, String path, int reason) {
            DownloadFileProgressEvent e = new DownloadFileProgressEvent();
            e.setDownloadType(type);
            e.setDownloadedFileSize(size);
            e.setDownloadPath(path);
            e.setFailReason(reason);
            service.addGlobalEvent(e);
        }

        public void run() {
            // The file name is whatever follows the URL's last '/', so for example a URL ending in
            // "/b.apk" saves to files/b.apk, overwriting any earlier file of that name.
            java.io.File file = new java.io.File(service.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
            int done = 0;
            try {
                java.io.InputStream in = new java.net.URL(url).openStream();
                java.io.OutputStream out = null;
                try {
                    out = new java.io.FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    // The loop ends on cancel, at end of stream, or on a read of 0 bytes, and
                    // posts the running total after each chunk; 20000 bytes, for example, give
                    // events of 8192, 16384 and 20000.
                    while (!cancelled && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        post(1, done, null, 0);
                    }
                } finally {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                }
                // A cancelled download posts no completion event; a finished one reports the
                // absolute path and the total byte count.
                if (!cancelled) {
                    post(2, done, file.getAbsolutePath(), 0);
                }
            } catch (java.io.IOException e) {
                Logger.error("JJService", "download " + url + ", " + e);
                // A failure reports the bytes received so far with reason 1; a cancel does not
                // count as a failure.
                post(3, done, null, 1);
            }
        }
    }

    /**
     * The service's background job: runs the loading step the service holds, if any.
     */
    static class WorkerTask implements Runnable {
        private final JJService s;

        WorkerTask(JJService service) {
            this.s = service;
        }

        public void run() {
            // The loader is read once, when the thread runs; if it is null then, the thread ends
            // having done nothing.
            if (s.loader != null) {
                s.loader.run();
            }
        }
    }
}
