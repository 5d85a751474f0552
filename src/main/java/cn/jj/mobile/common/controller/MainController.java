package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.alarm.JJAlarmManager;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.config.ConfigManage;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.LotteryView;
import cn.jj.mobile.common.roar.common.DetailImgShowController;
import cn.jj.mobile.common.roar.common.RoarEditContent;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.JJService;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.lobby.DynamicTimeMatchManager;
import cn.jj.service.data.lobby.MatchPointManager;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.ServiceBinder;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import rank.jj.mobile.view.RankActivity;

/**
 * Central controller for the app. It binds the service, runs the periodic checks that are driven
 * by a time value, and owns the dialogs and the view stack. It also receives cloud-storage
 * completion, first-silver-leaf prompt and note/message click callbacks.
 */
public class MainController implements YunStorageManager.OnYunManagerFileOper_Complete_Listener,
        ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener, NoteAndMsgView.OnClickNoteAndMsgViewListener {
    private static final String TAG = "MainController";

    private static MainController m_Instance = null;
    /**
     * Milliseconds; 900000 ms is 15 minutes.
     */
    private static final int USER_ACTION_DELAY = 900000;

    private static Handler m_Handler = null;
    private static Resources m_Res = null;
    private static boolean m_bBackground = true; //当前应用是后台还是前台

    LotteryView m_LotteryView;
    private Dialog m_LotteryDialog;

    private CommonAlertDialog m_netConfigDialog;
    private Dialog m_noteAndMsgDialog;
    private RoarEditContent roarEditContent;

    private CommonProgressDialog m_progressDialog;

    private int m_nRankingType;
    private CommonAlertDialog m_exchangePrizeDialog;
    private String m_strExchangeDialogContent;

    private Dialog m_ShowFirstSilverLeafDialog;
    private CommonAlertDialog m_promptRecomMatchDialog;
    private CommonAlertDialog m_singupDialog;
    private CommonAlertDialog m_comfirmSignupDialog;

    private CommonAlertDialog m_changeNameDialog;
    private CommonAlertDialog m_RealNameAuthenTicationPromptDialog;

    //DIALOG ID
    public static final int DIALOG_ID_PROGRESS = 0;
    public static final int DIALOG_ID_PROGRESS_CANCELABLE = 2;
    public static final int DIALOG_ID_RECOM_MATCH_PROMPT = 3;
    public static final int DIALOG_ID_COMFIRM_SIGNUP = 4;
    public static final int DIALOG_ID_NET_CONFIG = 5;
    public static final int DIALOG_ID_GUIDE_TO_BIND_NO_REG = 6;
    public static final int DIALOG_ID_WAIT_ORDER = 7;
    public static final int DIALOG_ID_TASK_COMP = 8;
    public static final int DIALOG_ID_TASK_DAYLOGIN = 9;
    public static final int DIALOG_ID_LOTTERY = 10;
    public static final int DIALOG_ID_EXCHANGE_PROMPT = 11;
    private final static int DIALOG_ID_NOTE = 12;
    private final static int DIALOG_ID_MSG = 13;
    public static final int DIALOG_ID_PROMPT_TO_CHANGE_NAME = 14;
    private final static int DIALOG_ID_SIGNUP = 15;
    public static final int DIALOG_ID_LOAD_PAY_LIB = 16;
    private final static int DIALOG_ID_FIRST_SILVER_LEAF = 17;
    public static final int DIALOG_ID_REAL_NAME_AUTHENTICATION = 18;

    private RoarActivity m_RoarActivity;
    private DetailImgShowController m_RoarImgActivity;
    private RankActivity m_RankActivity;

    private NoteAndMsgView m_NoteAndMsgView;

    public final static int START_MODE_NORMAL = 0; //正常启动方式
    public final static int START_MODE_LOBBY = 1;  //启动进入大厅(可能会先进房间)
    public final static int START_MODE_GAME = 2;    //启动进入房间
    public final static int START_MODE_ANONYM = 3;  //匿名登录启动进入房间
    public final static int TYPE_WIFI = 0;
    public final static int TYPE_GMS = 1;
    private static final int STATE_LOGIN = 0;
    /**
     * All intervals below are in milliseconds. For example, 180000 ms is 3 minutes and 10000 ms is
     * 10 seconds.
     */
    private static final int CHECK_TICK = 15000;
    private static final int CHECK_RECOM_MATCH_INTERVAL = 60000;
    private static final int GET_MATCHCONFIG_INTERVAL = 180000;
    private static final int GET_MATCHTIME_INTERVAL = 10000;
    private static final int GET_HALL_MATCHS_INTERVAL = 180000;
    private static final int GET_TOURNEY_LIST_INTERVAL = 180000;
    private static final int GET_TOPIC_INTERVAL = 180000;
    /**
     * 获取最新的公告和消息
     */
    private static final int GET_NOTE_AND_MSG_INTERVAL = 180000;

    int m_nBatteryState;
    private int m_nCurPromptTaskOBJId;
    private int m_nTaskPromptType;
    boolean m_bUsable;
    private boolean m_bFirstLaunch;
    String m_strRecomSignupEntryFee;

    int startMode;
    private JJApplication m_App;
    private ConfigManage m_ConfigManage;
    Context m_Context;
    Activity m_Activity;

    private long m_lLastCheckRecomMatch;
    private long m_lLastCheckMatchPoint;
    private long m_lLastCheckTourneyList;
    private long m_lLastCheckNote;
    private long m_lLastCheckMatchConfig;
    private long m_lLastCheckHallMatchs;
    private long m_lLastCheckTopic;

    ViewStack m_ViewStack;

    private CommonAlertDialog m_toRegisterDialog;

    private CommonProgressDialog m_ProgressDialog;
    private CommonProgressDialog m_updateTourneyDialog;
    private Dialog m_TaskCompDialog;

    private Dialog m_TaskDayLoginDialog;

    private Spanned m_RecomMatchComtent;
    private CommonProgressDialog m_LoadLibDialog;

    int m_nRecomTourneyId;
    int m_nRecomSignupType;

    private boolean m_bLoginViewOn;// for judge if controller in login
    // view state
    private boolean m_bTerminate;

    private Vector powerChangeListeners;
    private Vector networkStateChangeListeners;
    private String m_nRankingDate;
    private int m_nRankingUserId;
    private String m_strRankingNickname;
    private int m_nTotalScore;
    private int m_nTotalRank;
    private String m_nSendFlowerRankingDate;
    private int m_nOwnTotalScore;
    private int m_nOwnTotalRank;
    protected int m_createDialogID;
    protected int m_needShowDialogID;
    private boolean m_bAtGameInLobbyMode;
    private int m_nRankingGameId;
    /**
     * 启动的游戏号
     */
    int m_nActiveGameId;
    private boolean m_nRegisterOKNeedLoginFlag;
    private int state;
    private boolean m_bCheckLottery;
    private boolean m_bCheckExchange;
    private boolean m_bCheckRecomMatch;
    private boolean m_bCheckMJJ;
    private String m_strCurNickname;
    private boolean m_OnclickBackCheck;
    SignupAlertEvent m_SignupAlertEvent;
    private boolean m_bIsG10086LibLoaded;
    private boolean m_bNeedStartNet;
    private int m_nLastLoginUserID;
    private boolean showMoreGame;
    private boolean isSwichAccount;
    private int m_nRecvMsgNuber;
    private int m_nTotalRecvMsgBytes;
    private int m_nCanCaculateRecvMsgBytes;
    private int m_nOneMsgRecvMsgBytes;
    private final int TKHEADER_LEN;
    private final int TCPIP_HEADER_LEN;
    private byte[] startgameclientmsg;
    private boolean m_bAllowRoarExist;
    ServiceBinder binder;
    ServiceConnection serviceConnection;
    AtomicBoolean m_bPause;
    Handler serviceHandler;
    private ConcurrentLinkedQueue msgQueue;
    public IRemoteCallback callback;
    private AutoUpdateEvent m_UpdateEvent;
    private boolean m_bConnected;
    private long m_nActionTime;
    private boolean m_bNoAction;
    private boolean m_bNeedAutoRelogin;
    private boolean m_bNeedShowNote;
    private boolean m_bNeedShowNewGuide;
    private boolean m_bMsgTypeLogin;
    private StartGameParam m_StartGameParam;
    private List reConnectMatchList;
    private boolean m_bEnterPersonalCenterPrompt;
    private long m_lLastComplaitTime;
    private int m_nExchangePrizeWareId;
    private long lastGetSMSCode;
    private String mobileRegisterNo;
    private String mobileRegisterNickname;
    private String mobileRegisterPW;
    private String mobileRegisterPWR;
    private String mobileRegisterSMSCode;
    private boolean registerSuc;
    private String normalRegisterLoginName;
    private String normalRegisterNickname;
    private String normalRegisterPW;
    private String normalRegisterPWR;
    private String normalRegisterVerify;
    private boolean bindNoRegMobile;
    private boolean needPromptNoRegBind;
    private long lastGetRandomPasswordTick;
    private int m_SelectTableTourneyId;
    private ArrayList m_HoldGameHandler;
    private boolean m_bCanCleanHold;
    BatteryReceiver batteryReceiver;
    int m_nBatteryPercent;
    private BroadcastReceiver m_IntentReceiver;
    ArrayList m_TimeTickListen;
    private BroadcastReceiver m_TimeTickReceiver;
    int m_nGsmStrength;
    int m_nWIFIStrength;
    private PhoneSignalListener phoneStateListener;
    private WifiReceiver wifiReceiver;
    private TelephonyManager telManager;
    int connectType;
    private ConnectionChangeReceiver connectListener;
    private boolean m_bNeedReqRoarInfo;
    private int m_nReplyPostId;
    private boolean bIsMsgShowed;
    private boolean m_bQihooLogin;
    private boolean bShowNounExplain;
    private int m_nMobilePhoneInfoGameId;
    private int m_nG10086LoginState;
    private List listClickedGameId;


    /**
     * m_Context starts as null, so bindService must not run until a context has been assigned.
     */
    private MainController() {
        m_bUsable = false;
        m_bFirstLaunch = true;
        startMode = START_MODE_NORMAL;
        m_App = null;
        m_Context = null;
        m_Activity = null;
        m_ConfigManage = null;
        m_RoarActivity = null;
        m_RoarImgActivity = null;
        m_RankActivity = null;
        m_lLastCheckRecomMatch = 0;
        m_lLastCheckMatchPoint = 0;
        m_lLastCheckTourneyList = 0;
        m_lLastCheckNote = 0;
        m_lLastCheckMatchConfig = 0;
        m_lLastCheckHallMatchs = 0;
        m_lLastCheckTopic = 0;
        m_ViewStack = new ViewStack();
        m_toRegisterDialog = null;
        m_ProgressDialog = null;
        m_updateTourneyDialog = null;
        m_TaskCompDialog = null;
        m_TaskDayLoginDialog = null;
        m_RecomMatchComtent = null;
        m_LoadLibDialog = null;
        m_nRecomTourneyId = 0;
        m_nRecomSignupType = 0;
        m_bLoginViewOn = false;
        m_bTerminate = false;
        powerChangeListeners = null;
        networkStateChangeListeners = null;
        m_nRankingDate = null;
        m_nRankingUserId = 0;
        m_strRankingNickname = null;
        m_nTotalScore = 0;
        m_nTotalRank = 0;
        m_nSendFlowerRankingDate = null;
        m_nOwnTotalScore = 0;
        m_nOwnTotalRank = 0;
        m_createDialogID = 0;
        m_needShowDialogID = 0;
        m_bAtGameInLobbyMode = false;
        m_nRankingGameId = 0;
        // The default active game id equals the fixed id used by the game id rule in the match
        // checks.
        m_nActiveGameId = 1001;
        m_nRegisterOKNeedLoginFlag = false;
        state = STATE_LOGIN;
        m_bCheckLottery = false;
        m_bCheckExchange = false;
        m_bCheckRecomMatch = false;
        m_bCheckMJJ = false;
        m_NoteAndMsgView = null;
        m_strCurNickname = null;
        m_OnclickBackCheck = false;
        m_SignupAlertEvent = null;
        m_bIsG10086LibLoaded = false;
        m_bNeedStartNet = true;
        m_nLastLoginUserID = 0;
        showMoreGame = false;
        isSwichAccount = false;
        m_nRecvMsgNuber = 0;
        m_nTotalRecvMsgBytes = 0;
        m_nCanCaculateRecvMsgBytes = 0;
        m_nOneMsgRecvMsgBytes = 0;
        TKHEADER_LEN = 24;
        TCPIP_HEADER_LEN = 44;
        startgameclientmsg = null;
        m_bAllowRoarExist = false;
        binder = null;
        // The connection, the handler callback and the service callback all hold this controller,
        // so they are created once per instance here.
        serviceConnection = new JJServiceConnection(this);
        m_bPause = new AtomicBoolean(false);
        serviceHandler = new Handler(new ServiceHandlerCallback(this));
        msgQueue = new ConcurrentLinkedQueue<>();
        callback = new ServiceCallback(this);
        m_UpdateEvent = null;
        m_bConnected = false;
        m_nActionTime = 0L;
        m_bNoAction = false;
        m_bNeedAutoRelogin = false;
        m_bNeedShowNote = false;
        m_bNeedShowNewGuide = false;
        m_bMsgTypeLogin = false;
        m_StartGameParam = null;
        reConnectMatchList = null;
        m_bEnterPersonalCenterPrompt = false;
        m_lLastComplaitTime = 0L;
        m_nExchangePrizeWareId = 0;
        lastGetSMSCode = 0L;
        mobileRegisterNo = null;
        mobileRegisterNickname = null;
        mobileRegisterPW = null;
        mobileRegisterPWR = null;
        mobileRegisterSMSCode = null;
        registerSuc = false;
        normalRegisterLoginName = null;
        normalRegisterNickname = null;
        normalRegisterPW = null;
        normalRegisterPWR = null;
        normalRegisterVerify = null;
        bindNoRegMobile = false;
        needPromptNoRegBind = false;
        lastGetRandomPasswordTick = 0L;
        m_SelectTableTourneyId = 0;
        m_HoldGameHandler = new ArrayList<>();
        m_bCanCleanHold = true;
        batteryReceiver = null;
        // Holds 90 until a real battery reading replaces it.
        m_nBatteryPercent = 90;
        m_IntentReceiver = null;
        m_TimeTickListen = new ArrayList<>();
        m_TimeTickReceiver = null;
        m_nGsmStrength = 0;
        m_nWIFIStrength = 0;
        phoneStateListener = null;
        wifiReceiver = null;
        telManager = null;
        connectType = 0;
        connectListener = null;
        m_bNeedReqRoarInfo = true;
        m_nReplyPostId = 0;
        bIsMsgShowed = false;
        m_bQihooLogin = false;
        bShowNounExplain = false;
        m_nMobilePhoneInfoGameId = 0;
        m_nG10086LoginState = -1;
        listClickedGameId = new ArrayList<>();
    }

    private boolean allowLottery() {
        int count;
        int exp;
        boolean ret = false;

        // The check runs once per controller. Every later call returns false without asking the
        // service, so the lottery popup is offered at most once.
        if (!m_bCheckLottery) {
            m_bCheckLottery = true;
            ret = true;
            LotteryItem item = JJServiceInterface.getInstance().askGetPopupLottery();
            if (item != null) {
                UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
                if (user != null) {
                    count = JJServiceInterface.getInstance().askGetUserGrowCount(7101);
                    exp = user.getScore();
                    Logger.info(TAG, "allowLottery, count=" + count
                            + ", maxCount=" + item.getMaxCount() + ", exp=" + exp);

                    // Allowed only when the grow count is below the item's maximum and the score
                    // lies in 1..1999. For example, a score of 0 or 2000 blocks the popup.
                    if (count >= item.getMaxCount() || exp <= 0 || exp >= 2000) {
                        ret = false;
                    }
                } else {
                    ret = false;
                }
            } else {
                ret = false;
            }

            Logger.info(TAG, "allowLottery OUT, ret=" + ret);
        }
        return ret;
    }

    final void bindService() {
        Intent it = new Intent();
        // A normal start binds the service class in this package. Other modes bind by explicit
        // component in another package, and the bind only succeeds if that package is installed.
        if (getStartMode() == START_MODE_NORMAL) {
            Logger.info(TAG, "bindService, local service!!!");
            it.setComponent(new ComponentName(m_Context, JJService.class));
        } else {
            Logger.info(TAG, "bindService, remote service!!!");
            it.setComponent(new ComponentName("cn.jj.hall",
                    "cn.jj.service.JJService"));
        }
        // BIND_AUTO_CREATE creates the service if it is not already running. The binding result
        // arrives through serviceConnection.
        m_Context.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    final void checkNoAction(long lTime) {
        // 900000 ms is 15 minutes without user action. The timeout never fires in the lobby or
        // while a game is running in lobby mode.
        if (lTime - getActionTime() >= USER_ACTION_DELAY && !JJUtil.isLobby() && !isAtGameInLobbyMode()) {
            Logger.error(TAG, "checkNoAction, timer out!!!");

            m_bNoAction = true;

            ViewController ViewController = getViewStack().getTop();
            // A match alarm is scheduled unless the stack is empty or the top view has identifier
            // 1.
            if (ViewController != null && ViewController.getIdentifier() != 1) {
                JJAlarmManager.getInstance().setMatchAlarm(m_Context);
            }

            // The roar and rank activities are finished before either branch, so they are not left
            // open over an exiting app or the login view.
            finishRoarActivity();
            finishRankActivity();
            // When the app was started directly into a game or the lobby, it exits. In normal mode
            // it returns to login state and disconnects instead.
            if (startMode == START_MODE_GAME || startMode == START_MODE_LOBBY) {
                askExitApp();
            } else {
                setLoginState(STATE_LOGIN);
                disconnectNetwork();
                if (JJUtil.isLobby()) {
                    onChangeView(200);
                } else {
                    onChangeView(1);
                }
            }
        }
    }

    final void checkUpdateMatchConfig(long lTime) {
        // Uses a strict greater-than against 180000 ms (3 minutes). The timestamp is stored before
        // the requests, so a failed request waits for the next interval. Because the stored time
        // starts at 0, the first call with a clock time passes.
        if (lTime - m_lLastCheckMatchConfig > GET_MATCHCONFIG_INTERVAL) {
            Logger.info(TAG, "checkUpdateMatchConfig");

            m_lLastCheckMatchConfig = lTime;

            // This is the same game id rule as in checkUpdateMatchPoint: 1001 in game-in-lobby
            // mode of the lobby-and-lord build, the active game id inside a collection, otherwise
            // the build's own id. Keep both methods in step.
            int gameId = JJUtil.getGameID();
            if (JJUtil.isLobbyAndLord() && isAtGameInLobbyMode()) {
                gameId = 1001;
            } else if (JJUtil.isLordCollection()) {
                // 如果是在合集中
                gameId = m_nActiveGameId;
            }
            // Four-mahjong builds request two fixed configs and ignore the game id chosen above.
            if (JJUtil.isFourMahjong()) {
                JJServiceInterface.getInstance().askUpdateMatchConfig(1002);
                JJServiceInterface.getInstance().askUpdateMatchConfig(1017);
            } else {
                JJServiceInterface.getInstance().askUpdateMatchConfig(gameId);
            }
        }
    }

    final void checkUpdateMatchPoint(long lTime) {
        int gameId = JJUtil.getGameID();
        if (JJUtil.isLobbyAndLord() && isAtGameInLobbyMode()) {
            gameId = 1001;
        } else if (JJUtil.isLordCollection()) {
            // 如果是在合集中
            gameId = m_nActiveGameId;
        }
        // 比赛点更新
        if (lTime - m_lLastCheckMatchPoint > GET_MATCHTIME_INTERVAL) {
            // Runs at most once every 10000 ms (10 s). The three lookups below all share this
            // single throttle.
            m_lLastCheckMatchPoint = lTime;
            ArrayList<Integer> TourneyIDs = (ArrayList<Integer>) MatchPointManager.getInstance()
                    .getNeedUpdateTourney(lTime);
            if (TourneyIDs != null && TourneyIDs.size() > 0) {

                if (Logger.enabled) {
                    Logger.info(TAG, "checkUpdateMatchPoint MatchPoint updateList = " + TourneyIDs.toString());
                }

                // The service call takes a primitive array, so the boxed list is copied element by
                // element.
                int[] tourneyList = new int[TourneyIDs.size()];
                for (int i = 0; i < TourneyIDs.size(); i++) {
                    tourneyList[i] = TourneyIDs.get(i);
                }
                JJServiceInterface.getInstance().askUpdateMatchPoint(tourneyList, gameId);
            }

            // This lookup uses the service's JJ time rather than lTime, so the two lists can
            // disagree if those clocks differ.
            List<Integer> TourneyIDList = MatchPointManager.getInstance().
                    getNeedNotifyViewList(JJServiceInterface.getInstance().askGetJJTime());
            if (TourneyIDList != null && TourneyIDList.size() > 0) {
                ProductInfoChangedEvent event = new ProductInfoChangedEvent(2);
                for (int tourneyId : TourneyIDList) {
                    event.addTourneyId(tourneyId);
                }
                // One event carries all the tourney ids, so listeners get a single notification
                // per pass.
                onEvent(event);
            }

            // DynamicTimeMatchManager takes seconds while lTime is in milliseconds. For example,
            // 90,500 ms becomes 90 s after integer division.
            List<Integer> lastStartTourneyID = DynamicTimeMatchManager.getInstance().
                    getLastStartTourneyID(lTime / 1000);
            if (lastStartTourneyID != null) {
                if (Logger.enabled) {
                    Logger.info(TAG, "checkUpdateMatchPoint DynamicTimeMatchManager updateList = " + lastStartTourneyID);
                }

                // Each started tourney is requested separately, with one service call per id.
                for (int tourneyId : lastStartTourneyID) {
                    JJServiceInterface.getInstance().askUpdateTourneyData(tourneyId, gameId);
                }
            }
        }

    }

    final void checkUpdateTopic(long lTime) {
        // A nonzero stored time blocks every later call, so topics are refreshed once rather than
        // periodically.
        if (m_lLastCheckTopic == 0) {
            Logger.info(TAG, "checkUpdateTopic");

            m_lLastCheckTopic = lTime;
            TopicData.getInstance().updateAll();
        }

    }

    /**
     * MJJ登录引导提示
     */
    private View createMJJPromptView(Activity activity, String content) {
        Logger.info(TAG, "createMJJPromptView IN");
        View view = null;

        // The view is inflated without a parent, so the layout root's layout params are not
        // applied until the view is placed in a dialog.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.lobby_modifyname_prompt_dialog, null);

        TextView MsgText;

        MsgText = (TextView) view.findViewById(R.id.lobby_modifyname_prompt_dialog_msg);

        // The text is set only when the layout contains the message view. Otherwise the view is
        // returned without content.
        if (MsgText != null) {
            MsgText.setText(content);
        }

        // The trailing l makes the product long. 30 days is 2,592,000,000 ms, which is larger than
        // Integer.MAX_VALUE (2,147,483,647), so int arithmetic would overflow to a negative
        // offset.
        long promptDeadline = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000l;

        //30天后再次提示
        MainController.getInstance().getConfigManage().setMJJPromptDeadline(promptDeadline);

        return view;
    }

}
