/*
 * Runs the client's screen flow from one process-wide instance: it owns the stack of view
 * controllers, opens and closes the shared dialogs by id, runs throttled refresh checks against
 * JJServiceInterface, and routes every service event to the controller that should see it. Events
 * reach onEvent directly or through msgQueue, which sendEvent fills before signalling
 * serviceHandler; askHoldEvent pauses that delivery while any hold key is registered. init must
 * run first, because it sets the application context and resources that nearly every other method
 * reads, and setActivity must supply an Activity before askCreateDialog will show anything. After
 * entering the lobby, showPrompt works through lottery, note, prize-exchange, nickname and
 * recommended-match prompts in a fixed order; several of those paths call showPrompt again when
 * they have nothing to show, so the chain moves on.
 */
package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jj.mobile.common.alarm.JJAlarmManager;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.config.ConfigManage;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.controller.AboutViewController;
import cn.jj.mobile.common.lobby.controller.AccountListViewController;
import cn.jj.mobile.common.lobby.controller.BindMobileViewController;
import cn.jj.mobile.common.lobby.controller.ChargeViewController;
import cn.jj.mobile.common.lobby.controller.DrawMoneyViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeDetailViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeViewContrller;
import cn.jj.mobile.common.lobby.controller.GetBackPasswdViewController;
import cn.jj.mobile.common.lobby.controller.GetJoinMatchCardViewController;
import cn.jj.mobile.common.lobby.controller.InventoryViewController;
import cn.jj.mobile.common.lobby.controller.JJFYSelectGameController;
import cn.jj.mobile.common.lobby.controller.JJLoginViewController;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.LoginInputController;
import cn.jj.mobile.common.lobby.controller.MobileRegisterViewController;
import cn.jj.mobile.common.lobby.controller.ModifyNickNameViewController;
import cn.jj.mobile.common.lobby.controller.MoreGameViewController;
import cn.jj.mobile.common.lobby.controller.NormalRegisterViewController;
import cn.jj.mobile.common.lobby.controller.PersonalCenterViewController;
import cn.jj.mobile.common.lobby.controller.RealNameAuthenticationViewController;
import cn.jj.mobile.common.lobby.controller.SettingViewController;
import cn.jj.mobile.common.lobby.controller.SwitchAccountViewController;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.lobby.controller.TopicViewController;
import cn.jj.mobile.common.lobby.controller.WareComposeViewController;
import cn.jj.mobile.common.lobby.controller.WelcomeController;
import cn.jj.mobile.common.lobby.view.LotteryView;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayManager;
import cn.jj.mobile.common.pay.g10086.controller.CmccSMSViewController;
import cn.jj.mobile.common.pay.g10086.controller.CmccWelcomeViewController;
import cn.jj.mobile.common.pay.g10086.event.CmccSmsLoginResultEvent;
import cn.jj.mobile.common.pay.other.ChargeOtherViewController;
import cn.jj.mobile.common.pay.szf.SZFChargeViewController;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.mobile.common.qihoo.QiHooAdapter;
import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.mobile.common.roar.common.DetailImgShowController;
import cn.jj.mobile.common.roar.common.RoarEditContent;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.task.JJTaskData;
import cn.jj.mobile.common.update.AppUpdateController;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager.OnYunManagerFileOper_Complete_Listener;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView;
import cn.jj.mobile.games.view.NoteAndMsgView.OnClickNoteAndMsgViewListener;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.JJService;
import cn.jj.service.util.AppConfig;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.db.MatchAwardItem;
import cn.jj.service.data.db.TaskConfigItem;
import cn.jj.service.data.lobby.DynamicTimeMatchManager;
import cn.jj.service.data.lobby.MatchPointManager;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.JJEvent;
import cn.jj.service.events.SingleAckEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.CommonDownloadFileProgressEvent;
import cn.jj.service.events.lobby.CommonWebAckEvent;
import cn.jj.service.events.lobby.ConvertAwardSubmitEvent;
import cn.jj.service.events.lobby.DownloadFileProgressEvent;
import cn.jj.service.events.lobby.DrawMoneyEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.ExchangeMoneyActionEvent;
import cn.jj.service.events.lobby.ExchangeMoneyQueryEvent;
import cn.jj.service.events.lobby.GetAccessTokenEvent;
import cn.jj.service.events.lobby.GetAccountStatementEvent;
import cn.jj.service.events.lobby.GetHeadImgEvent;
import cn.jj.service.events.lobby.GetMoreGameEvent;
import cn.jj.service.events.lobby.GetPushEvent;
import cn.jj.service.events.lobby.GetRandomPWEvent;
import cn.jj.service.events.lobby.GetRealRegStatusEvent;
import cn.jj.service.events.lobby.GetSMSCodeEvent;
import cn.jj.service.events.lobby.GetSignupMatchStartInfoEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.events.lobby.GetVerifyCodeEvent;
import cn.jj.service.events.lobby.GrowChangedEvent;
import cn.jj.service.events.lobby.InquiryDrawMoneyEvent;
import cn.jj.service.events.lobby.LcPushAlowSysBoardEvent;
import cn.jj.service.events.lobby.LoadingStateEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.MatchConfigChangeEvent;
import cn.jj.service.events.lobby.MatchTableInfoChangeEvent;
import cn.jj.service.events.lobby.MatchTablePlayerInfoChangeEvent;
import cn.jj.service.events.lobby.ModifyFigureAckEvent;
import cn.jj.service.events.lobby.ModifyNickNameAckEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.NotifyNoteUpdate;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.events.lobby.PurchaseCardOrderEvent;
import cn.jj.service.events.lobby.QueryCanStartGameEvent;
import cn.jj.service.events.lobby.RankInMatchEvent;
import cn.jj.service.events.lobby.ReceiveChargeSMSEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.lobby.RequirementCheckedEvent;
import cn.jj.service.events.lobby.RoarApplyGroupEvent;
import cn.jj.service.events.lobby.RoarDeleteEvent;
import cn.jj.service.events.lobby.RoarFeedBackEvent;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;
import cn.jj.service.events.lobby.RoarGroupChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;
import cn.jj.service.events.lobby.RoarGroupDetailInfoEvent;
import cn.jj.service.events.lobby.RoarGroupMemberChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupSdkCloudEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;
import cn.jj.service.events.lobby.ShowSilverLeafPromptEvent;
import cn.jj.service.events.lobby.SignoutResultEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.lobby.SignupRequirementEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.events.lobby.TGPDataChangeEvent;
import cn.jj.service.events.lobby.TGPnewCompOBJEvent;
import cn.jj.service.events.lobby.TechStatisticsEvent;
import cn.jj.service.events.lobby.TerminateNotifyEvent;
import cn.jj.service.events.lobby.TokenErrEvent;
import cn.jj.service.events.lobby.TopicUpdateEvent;
import cn.jj.service.events.lobby.URSSendRegSMSCodeEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;
import cn.jj.service.events.lobby.UserWareChangedEvent;
import cn.jj.service.events.lobby.VerifyLoginnameEvent;
import cn.jj.service.events.lobby.VerifyNicknameEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;
import cn.jj.service.events.lobby.WareInfoChangeEvent;
import cn.jj.service.events.lobby.WoRankChangedEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.mode.GameModeChecker;
import cn.jj.service.http.request.CcpAppConfigReq;
import cn.jj.service.http.request.GetMsgRequest;
import cn.jj.service.http.request.GetNoteRequest;
import cn.jj.service.http.request.HeadImgRequest;
import cn.jj.service.http.request.RoarCloudRequest;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.hbase.HbaseAckParser;
import cn.jj.service.protocol.hbase.TechStatisticsRequest;
import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.AckTypeResolver;
import cn.jj.service.protocol.http.GetHeadImgAck;
import cn.jj.service.protocol.http.GetMoreGameAck;
import cn.jj.service.protocol.http.RoarGetAck;
import cn.jj.service.protocol.http.RoarGetAppConfigAck;
import cn.jj.service.protocol.http.RoarGroupCommonAck;
import cn.jj.service.protocol.http.RoarGroupDetailAck;
import cn.jj.service.protocol.http.RoarGroupListAck;
import cn.jj.service.protocol.http.RoarGroupMemberListAck;
import cn.jj.service.protocol.http.RoarGroupSdkCloudAck;
import cn.jj.service.protocol.http.RoarOfflineCcpAck;
import cn.jj.service.protocol.http.RoarUserInfoAck;
import cn.jj.service.protocol.http.TopicAck;
import cn.jj.service.protocol.message.EcaAckMsg;
import cn.jj.service.protocol.message.HbaseCommonMsg;
import cn.jj.service.protocol.message.HttpAckMsg;
import cn.jj.service.protocol.message.JsonAckMsg;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.ServiceBinder;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import rank.jj.mobile.view.RankActivity.rankListen;
import rank.jj.mobile.view.RankActivity;
import rank.jj.service.data.db.RankDataAdapter;
import rank.jj.service.msg.commonprotocol.CPRankRuleReq;
import rank.jj.service.msg.commonprotocol.CPRankUtil;

/**
 * Besides driving views, the controller serves as the listener for cloud storage completion, the
 * first silver-leaf prompt's "go and see" button and the note and message view's clicks, so those
 * views call back into this same instance.
 */
public class MainController implements YunStorageManager.OnYunManagerFileOper_Complete_Listener,
        ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener, NoteAndMsgView.OnClickNoteAndMsgViewListener {
    /**
     * Told once a minute while registered with registerTimeTick.
     */
    public interface TimeTickListen {
        public void onTick();
    }

    private static final String TAG = "MainController";

    /**
     * Created on the first getInstance call with no locking, so every caller shares this one
     * object for the life of the process.
     */
    private static MainController m_Instance = null;
    /**
     * Idle limit for checkNoAction in milliseconds: 900000 ms is 15 minutes measured from
     * getActionTime.
     */
    private static final int USER_ACTION_DELAY = 900000;

    /**
     * Built lazily by getHandler; the no-argument Handler constructor binds to the Looper of
     * whichever thread makes that first call.
     */
    private static Handler m_Handler = null;
    /**
     * Set once in init; until then the static resource getters below return 0, 0.0f or null
     * instead of throwing.
     */
    private static Resources m_Res = null;
    /**
     * Read through the static getBackground; doReConnect and the StartGameEvent branch post a
     * notification only while this is true.
     */
    private static boolean m_bBackground = true; //当前应用是后台还是前台

    /**
     * Created together with m_LotteryDialog; onEvent hands it WareComposeEcaAckResultEvent when no
     * matching view is on top and the lottery dialog is showing.
     */
    LotteryView m_LotteryView;
    private Dialog m_LotteryDialog;

    /**
     * Reused across askCreateDialog calls; askDestroyDialog nulls it only when it was showing at
     * the time.
     */
    CommonAlertDialog m_netConfigDialog;
    private Dialog m_noteAndMsgDialog;
    private RoarEditContent roarEditContent;

    /**
     * Shared by DIALOG_ID_PROGRESS and DIALOG_ID_PROGRESS_CANCELABLE; it is a different field from
     * m_ProgressDialog (capital P), which belongs to the order-wait dialog.
     */
    CommonProgressDialog m_progressDialog;

    private int m_nRankingType;
    private CommonAlertDialog m_exchangePrizeDialog;
    /**
     * Built by exchangePrompt just before dialog 11 is created; askCreateDialog copies it into the
     * dialog only when the dialog is newly built.
     */
    private String m_strExchangeDialogContent;

    Dialog m_ShowFirstSilverLeafDialog;
    CommonAlertDialog m_promptRecomMatchDialog;
    private CommonAlertDialog m_singupDialog;
    /**
     * Built on the feed activity when one is registered, otherwise on m_Activity, so it appears
     * over whichever screen is in front.
     */
    CommonAlertDialog m_comfirmSignupDialog;

    private CommonAlertDialog m_changeNameDialog;
    private CommonAlertDialog m_RealNameAuthenTicationPromptDialog;

    //DIALOG ID
    public static final int DIALOG_ID_PROGRESS = 0;
    /**
     * These ids are the keys for askCreateDialog and askDestroyDialog, and they are also what
     * onPause stores in m_needShowDialogID for onResume to rebuild.
     */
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
    /**
     * Notes (12) and messages (13) share one dialog and one NoteAndMsgView; the id only picks the
     * view mode when the dialog is built.
     */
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
    /**
     * Codes for the link kind: getSignalStrength and attachNetworkStateChangeListener use 0 for
     * the WIFI reading and 1 (or any non-zero connectType) for the cell reading.
     */
    public final static int TYPE_WIFI = 0;
    public final static int TYPE_GMS = 1;
    private static final int STATE_LOGIN = 0;
    static final int CHECK_TICK = 15000;
    /**
     * Refresh intervals in milliseconds: 60000 is one minute, 180000 is three minutes and 10000 is
     * ten seconds; each check compares the current time against its own m_lLastCheck field.
     */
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
    /**
     * Set from TGPnewCompOBJEvent just before dialog 8 is created, because askCreateDialog builds
     * the task view from this id and m_nTaskPromptType.
     */
    private int m_nCurPromptTaskOBJId;
    private int m_nTaskPromptType;
    /**
     * Turns true on the first onActivityInitialCreate and false again in finish.
     */
    boolean m_bUsable;
    /**
     * Guards onActivityInitialCreate so its one-time setup (start mode, first view, helper init)
     * runs once per process until finish resets it.
     */
    private boolean m_bFirstLaunch;
    /**
     * Fee text shown in the confirm-signup dialog; promptRecomMatch sets it to null for a free
     * entry.
     */
    String m_strRecomSignupEntryFee;

    /**
     * One of the START_MODE_* values, chosen in onActivityInitialCreate from the intent's TYPE
     * extra; it decides between exiting and reconnecting after a timeout or a dropped link.
     */
    int startMode;
    private JJApplication m_App;
    private ConfigManage m_ConfigManage;
    Context m_Context;
    /**
     * Can be null; askCreateDialog, askReturnUpper and the back-key handler then do nothing,
     * because dialogs need an activity window rather than the application context.
     */
    Activity m_Activity;

    /**
     * Timestamps in milliseconds of the last run of each periodic check; 0 means never run, so the
     * first check after startup fires at once.
     */
    private long m_lLastCheckRecomMatch;
    private long m_lLastCheckMatchPoint;
    private long m_lLastCheckTourneyList;
    private long m_lLastCheckNote;
    private long m_lLastCheckMatchConfig;
    private long m_lLastCheckHallMatchs;
    private long m_lLastCheckTopic;

    /**
     * The navigation stack that onChangeView reshapes by view id; most event routing reads its top
     * or looks up a view by id in it.
     */
    ViewStack m_ViewStack;

    CommonAlertDialog m_toRegisterDialog;

    /**
     * Backs DIALOG_ID_WAIT_ORDER only; askDestroyDialog always nulls it, so each order wait builds
     * a new dialog.
     */
    private CommonProgressDialog m_ProgressDialog;
    private CommonProgressDialog m_updateTourneyDialog;
    Dialog m_TaskCompDialog;

    Dialog m_TaskDayLoginDialog;

    /**
     * Formatted HTML built by promptRecomMatch and read when dialog 3 is built.
     */
    private Spanned m_RecomMatchComtent;
    private CommonProgressDialog m_LoadLibDialog;

    /**
     * Tourney and signup type that the recommended-match and confirm-signup dialogs act on; set by
     * promptRecomMatch or creatComfirmSignupDialog before either dialog is created.
     */
    int m_nRecomTourneyId;
    int m_nRecomSignupType;

    private boolean m_bLoginViewOn;// for judge if controller in login
    // view state
    private boolean m_bTerminate;

    /**
     * Both listener lists are created on the first attach; the notify methods skip a list that is
     * still null.
     */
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
    /**
     * onPause stores the last created dialog id in m_needShowDialogID if that dialog is still on
     * screen, and onResume rebuilds it and resets the field to 0, which means nothing is pending.
     */
    protected int m_createDialogID;
    protected int m_needShowDialogID;
    /**
     * When true in a lobby-and-lord build, the config, match-point, tourney-list and note requests
     * use game id 1001 instead of the build's own game id.
     */
    private boolean m_bAtGameInLobbyMode;
    private int m_nRankingGameId;
    /**
     * 启动的游戏号
     */
    int m_nActiveGameId;
    private boolean m_nRegisterOKNeedLoginFlag;
    private int state;
    /**
     * Once-per-session gates for the showPrompt chain; resetAllCheckPromptFlag clears all four so
     * the chain can run again after a fresh login.
     */
    private boolean m_bCheckLottery;
    private boolean m_bCheckExchange;
    private boolean m_bCheckRecomMatch;
    private boolean m_bCheckMJJ;
    private String m_strCurNickname;
    private boolean m_OnclickBackCheck;
    SignupAlertEvent m_SignupAlertEvent;
    private boolean m_bIsG10086LibLoaded;
    /**
     * Set back to true by disconnectNetwork, so a later start knows the network has to be started
     * again.
     */
    private boolean m_bNeedStartNet;
    private int m_nLastLoginUserID;
    private boolean showMoreGame;
    private boolean isSwichAccount;
    private int m_nRecvMsgNuber;
    private int m_nTotalRecvMsgBytes;
    private int m_nCanCaculateRecvMsgBytes;
    /**
     * Last computed received-message size in bytes from msgTrafficStatictics; a message of a kind
     * it does not recognise leaves the previous value in place.
     */
    private int m_nOneMsgRecvMsgBytes;
    /**
     * Set in the constructor to 24 and 44, the same two byte counts that msgTrafficStatictics adds
     * to each payload length.
     */
    private final int TKHEADER_LEN;
    private final int TCPIP_HEADER_LEN;
    /**
     * Raw bytes from the intent's MSG extra, kept only when the app is started in game mode (2).
     */
    private byte[] startgameclientmsg;
    private boolean m_bAllowRoarExist;
    ServiceBinder binder;
    ServiceConnection serviceConnection;
    /**
     * True while m_HoldGameHandler holds any key; askHoldEvent and askCleanHoldGame keep the two
     * in step.
     */
    AtomicBoolean m_bPause;
    /**
     * sendEvent posts an empty message 0 here after queueing, so that ServiceHandlerCallback is
     * prompted to run.
     */
    Handler serviceHandler;
    /**
     * A ConcurrentLinkedQueue, so events can be added and polled from different threads without
     * extra locking.
     */
    private ConcurrentLinkedQueue msgQueue;
    /**
     * Registered with the service for game 1001 in the StartGameEvent branch and unregistered in
     * unbindService before the unbind.
     */
    public IRemoteCallback callback;
    private AutoUpdateEvent m_UpdateEvent;
    private boolean m_bConnected;
    /**
     * 0 means the idle timer has not started; getActionTime starts it lazily, and setActionTime
     * and setBackground restart it.
     */
    private long m_nActionTime;
    private boolean m_bNoAction;
    private boolean m_bNeedAutoRelogin;
    private boolean m_bNeedShowNote;
    private boolean m_bNeedShowNewGuide;
    private boolean m_bMsgTypeLogin;
    private StartGameParam m_StartGameParam;
    /**
     * Pending StartGameEvent objects waiting for login or tourney data; doReConnect consumes the
     * head, and setting login state 0 discards the whole list.
     */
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
    /**
     * Hold keys, with no duplicates, that pause event delivery; any object works as a key as long
     * as the same object is passed to release it.
     */
    private ArrayList m_HoldGameHandler;
    private boolean m_bCanCleanHold;
    BatteryChangeReceiver batteryReceiver;
    /**
     * Starts at 90 until battery updates arrive.
     */
    int m_nBatteryPercent;
    private BroadcastReceiver m_IntentReceiver;
    ArrayList m_TimeTickListen;
    private BroadcastReceiver m_TimeTickReceiver;
    int m_nGsmStrength;
    int m_nWIFIStrength;
    private SignalStrengthListener phoneStateListener;
    private WifiRssiReceiver wifiReceiver;
    private TelephonyManager telManager;
    /**
     * 0 makes attachNetworkStateChangeListener report the WIFI strength; any other value makes it
     * report the cell strength.
     */
    int connectType;
    private ConnectionChangeReceiver connectListener;
    /**
     * Starts true; onClickMsgCheck turns it off only around the roar screen launch and then turns
     * it back on.
     */
    private boolean m_bNeedReqRoarInfo;
    private int m_nReplyPostId;
    private boolean bIsMsgShowed;
    private boolean m_bQihooLogin;
    private boolean bShowNounExplain;
    private int m_nMobilePhoneInfoGameId;
    private int m_nG10086LoginState;
    private List listClickedGameId;


    /**
     * Private, so getInstance is the only way in. serviceHandler is built with Handler(Callback),
     * which binds to the current thread's Looper, so the first getInstance call has to come from a
     * thread that has one, such as the main thread, or the constructor throws.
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
        // The connection, handler callback and remote callback all receive this instance, so
        // service traffic comes back to the singleton.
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

    /**
     * Only the first call after resetAllCheckPromptFlag queries anything; the flag is set before
     * the checks, so a false answer still uses up the check and later calls return false at once.
     * A lottery is allowed when the service offers a popup lottery, user info exists, the grow
     * count for id 7101 is below the item's max count, and the score lies between 1 and 1999.
     */
    private boolean allowLottery() {
        int count;
        int exp;
        boolean ret = false;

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

                    // Example: count 2 with max 3 and score 500 keeps ret true; score 0, score
                    // 2000 or count 3 makes it false.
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

    /**
     * In normal start mode the service class is bound inside this app; in every other mode the
     * same service class name is bound in a separate installed package. BIND_AUTO_CREATE starts
     * the service if it is not already running.
     */
    final void bindService() {
        Intent it = new Intent();
        if (getStartMode() == START_MODE_NORMAL) {
            Logger.info(TAG, "bindService, local service!!!");
            it.setComponent(new ComponentName(m_Context, JJService.class));
        } else {
            Logger.info(TAG, "bindService, remote service!!!");
            it.setComponent(new ComponentName("cn.jj.hall",
                    "cn.jj.service.JJService"));
        }
        m_Context.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fires once the idle time reaches USER_ACTION_DELAY, outside lobby builds, and only when not
     * in game-in-lobby mode. Example: action time 1000 and lTime 901000 gives 900000, which fires.
     * Because getActionTime starts the clock on its first call, the very first check never fires.
     */
    final void checkNoAction(long lTime) {
        if (lTime - getActionTime() >= USER_ACTION_DELAY && !JJUtil.isLobby() && !isAtGameInLobbyMode()) {
            Logger.error(TAG, "checkNoAction, timer out!!!");

            m_bNoAction = true;

            ViewController ViewController = getViewStack().getTop();
            // A match alarm is set unless the top view is id 1, so a scheduled match can still be
            // announced after the app winds down.
            if (ViewController != null && ViewController.getIdentifier() != 1) {
                JJAlarmManager.getInstance().setMatchAlarm(m_Context);
            }

            finishRoarActivity();
            finishRankActivity();
            // Lobby and game start modes exit the app outright; normal mode instead drops the
            // login, disconnects and goes back to a login-style view.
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

    /**
     * Throttled to once per GET_MATCHCONFIG_INTERVAL. The game id falls back from the build's id
     * to 1001 in game-in-lobby mode or to m_nActiveGameId in collection builds, and four-mahjong
     * builds request configs for both 1002 and 1017 instead.
     */
    final void checkUpdateMatchConfig(long lTime) {
        if (lTime - m_lLastCheckMatchConfig > GET_MATCHCONFIG_INTERVAL) {
            Logger.info(TAG, "checkUpdateMatchConfig");

            m_lLastCheckMatchConfig = lTime;

            int gameId = JJUtil.getGameID();
            if (JJUtil.isLobbyAndLord() && isAtGameInLobbyMode()) {
                gameId = 1001;
            } else if (JJUtil.isLordCollection()) {
                // 如果是在合集中
                gameId = m_nActiveGameId;
            }
            if (JJUtil.isFourMahjong()) {
                JJServiceInterface.getInstance().askUpdateMatchConfig(1002);
                JJServiceInterface.getInstance().askUpdateMatchConfig(1017);
            } else {
                JJServiceInterface.getInstance().askUpdateMatchConfig(gameId);
            }
        }
    }

    /**
     * The game id is worked out on every call, but the work runs at most every 10 s. Three steps
     * follow: ask the service to refresh the match points that are due, push a type-2
     * ProductInfoChangedEvent for tourneys whose views need refreshing, and refresh the tourney
     * data of dynamic-time matches that have just started.
     */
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
            m_lLastCheckMatchPoint = lTime;
            ArrayList<Integer> TourneyIDs = (ArrayList<Integer>) MatchPointManager.getInstance()
                    .getNeedUpdateTourney(lTime);
            if (TourneyIDs != null && TourneyIDs.size() > 0) {

                if (Logger.enabled) {
                    Logger.info(TAG, "checkUpdateMatchPoint MatchPoint updateList = " + TourneyIDs.toString());
                }

                // The service call takes a plain int array, so the boxed list is copied; for
                // example, [12, 34] becomes int[]{12, 34}.
                int[] tourneyList = new int[TourneyIDs.size()];
                for (int i = 0; i < TourneyIDs.size(); i++) {
                    tourneyList[i] = TourneyIDs.get(i);
                }
                JJServiceInterface.getInstance().askUpdateMatchPoint(tourneyList, gameId);
            }

            List<Integer> TourneyIDList = MatchPointManager.getInstance().
                    getNeedNotifyViewList(JJServiceInterface.getInstance().askGetJJTime());
            if (TourneyIDList != null && TourneyIDList.size() > 0) {
                ProductInfoChangedEvent event = new ProductInfoChangedEvent(2);
                for (int tourneyId : TourneyIDList) {
                    event.addTourneyId(tourneyId);
                }
                // Fed straight back into onEvent, where type 2 updates each tourney's MatchData
                // when lobby view 3 is absent, or reaches view 3 when it is present.
                onEvent(event);
            }

            List<Integer> lastStartTourneyID = DynamicTimeMatchManager.getInstance().
                    getLastStartTourneyID(lTime / 1000);
            if (lastStartTourneyID != null) {
                if (Logger.enabled) {
                    Logger.info(TAG, "checkUpdateMatchPoint DynamicTimeMatchManager updateList = " + lastStartTourneyID);
                }

                for (int tourneyId : lastStartTourneyID) {
                    JJServiceInterface.getInstance().askUpdateTourneyData(tourneyId, gameId);
                }
            }
        }

    }

    /**
     * Runs only while m_lLastCheckTopic is 0, so topics refresh once per connection; onEvent puts
     * it back to 0 whenever a NetStatusEvent reports no connection.
     */
    final void checkUpdateTopic(long lTime) {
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
        // Besides inflating the layout, building the view pushes the next nickname prompt deadline
        // out by 30 days, so every time this view is built the prompt is postponed.
        View view = null;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.lobby_modifyname_prompt_dialog, null);

        TextView MsgText;

        MsgText = (TextView) view.findViewById(R.id.lobby_modifyname_prompt_dialog_msg);

        if (MsgText != null) {
            MsgText.setText(content);
        }

        // The l suffix makes the product a long: 30*24*60*60 is 2592000, and times 1000 that is
        // 2592000000 ms, which is larger than Integer.MAX_VALUE (2147483647) and would wrap if
        // computed as an int.
        long promptDeadline = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000l;

        //30天后再次提示
        MainController.getInstance().getConfigManage().setMJJPromptDeadline(promptDeadline);

        return view;
    }

	/**
	 * Lazy creation with no synchronization; the constructor's Handler also means this first call
	 * must come from a Looper thread.
	 */
	public static MainController getInstance() {
		if (m_Instance == null) {
			m_Instance = new MainController();
		}
		return m_Instance;
	}

	private void exchangePrompt() {
		Logger.debug("MainController", "exchangePrompt IN");
		// Marked as checked before anything else, so showPrompt moves past this step even when no
		// dialog is shown.
		m_bCheckExchange = true;

		int canExchangeCount = JJServiceInterface.getInstance()
				.askGetCanExchangePrizeWareCount();
		Logger.debug("MainController",
				"exchangePrompt IN count is " + canExchangeCount);

		// With nothing to exchange, the chain goes straight on to the next prompt in showPrompt.
		if (canExchangeCount > 0) {
			List warelist = JJServiceInterface.getInstance()
					.askGetCanExchangePrizeWares();
			if (warelist != null && warelist.size() > 0) {
				int ware_count = 0;
				// Names are joined inside brackets, with a full-width comma before every name but
				// the first: wares A and B give 【A，B】. The text is rebuilt only when the list is
				// non-empty.
				m_strExchangeDialogContent = "您的：【";
				Iterator it = warelist.iterator();
				while (it.hasNext()) {
					String ware = (String) it.next();
					if (ware_count != 0) {
						m_strExchangeDialogContent += "，" + ware;
					} else {
						m_strExchangeDialogContent += ware;
					}
					ware_count++;
				}
				m_strExchangeDialogContent += "】还没有兑奖，请及时兑换";
			}
			// Destroying first matters because askDestroyDialog always nulls this dialog and
			// askCreateDialog sets the message only on a newly built one, so the new text reaches
			// the screen.
			askDestroyDialog(DIALOG_ID_EXCHANGE_PROMPT);
			askCreateDialog(DIALOG_ID_EXCHANGE_PROMPT);
		} else {
			showPrompt();
		}
	}

	public static boolean getBackground() {
		return m_bBackground;
	}

	/**
	 * Like the other static resource helpers here, returns a neutral value (0 or null) until init
	 * has set m_Res.
	 */
	public static int getColor(int resID) {
		int nColor = 0;
		if (m_Res != null) {
			nColor = m_Res.getColor(resID);
		}
		return nColor;
	}

	/**
	 * getDimension returns a float and the cast truncates it: 10.7 px becomes 10, whereas
	 * getDimensionPixelSize below rounds the same value to 11.
	 */
	public static int getDimen(int resID) {
		int nDimen = 0;
		if (m_Res != null) {
			nDimen = (int) m_Res.getDimension(resID);
		}
		return nDimen;
	}

	public static int getDimensionPixelSize(int resID) {
		int nDimen = 0;
		if (m_Res != null) {
			nDimen = m_Res.getDimensionPixelSize(resID);
		}
		return nDimen;
	}

	/**
	 * The handler binds to the Looper of the thread that first calls this; the reconnect, group
	 * check and draw runnables are all posted through it.
	 */
	public static Handler getHandler() {
		if (m_Handler == null) {
			m_Handler = new Handler();
		}
		return m_Handler;
	}

	public static float getOneDP() {
		float fOne = 0.0f;
		if (m_Res != null) {
			fOne = m_Res.getDimension(R.dimen.screen_one_point_size);
		}
		return fOne;
	}

	/**
	 * Sends the type-1 config request only when the service reports third-party version flag 1 for
	 * this game; the NetStatusEvent connected branch calls this after each connect.
	 */
	private void getRoarGroupCcpAppConfigReq() {
		Logger.debug("MainController", "getRoarGroupCcpAppConfigReq IN");
		int isrecom = JJServiceInterface.getInstance().askGetRoarGroupThirdVer(
				JJUtil.getGameID());
		if (1 == isrecom) {
			Logger.debug("MainController",
					"getRoarGroupCcpAppConfigReq IN 1");
			CcpAppConfigReq ccp = new CcpAppConfigReq();

			ccp.setType(1);
			JJServiceInterface.getInstance()
					.askCommonHttpReq(JJUtil.getGameID(), ccp);
		}
	}

	public static String getString(int resID) {
		String strRet = null;
		if (m_Res != null) {
			strRet = m_Res.getString(resID);
		}
		return strRet;
	}

	/**
	 * Setting the check flag first stops showPrompt from coming back into this step. A prompt
	 * appears only for a non-API login (mode other than 2) whose nickname starts with one of four
	 * fixed prefixes once the stored deadline has passed; any other case continues the chain,
	 * while missing user info stops it for this call.
	 */
	private void guideMJJtoChangeName() {
		setRegisetFinishNotCheckMJJ(true);
		Logger.debug("MainController", "guideMJJtoChangeName  in");
		UserInfoBean userInfoBean = JJServiceInterface.getInstance()
				.askGetUserInfo();
		boolean isPastDeadline = false;
		if (userInfoBean != null) {
			m_strCurNickname = userInfoBean.getNickname();
			// The deadline is a wall-clock millisecond value written by createMJJPromptView, so
			// building that view pushes this test 30 days into the future.
			if (getConfigManage().getMJJPromptDeadline() < System
					.currentTimeMillis()) {
				isPastDeadline = true;
			}
			LoginParam loginParam = JJServiceInterface.getInstance()
					.askGetLoginParam();
			Logger.debug("MainController",
					"guideMJJtoChangeName getLoginState=" + getLoginState()
							+ " LoginParam.mode="
							+ (loginParam != null ? loginParam.m_nMode : -1)
							+ ",nickname=" + m_strCurNickname
							+ " isPastDeadline=" + isPastDeadline);
			boolean bApi = false;
			if (loginParam != null
					&& loginParam.m_nMode == 2) {
				bApi = true;
			}
			if (bApi == false
					&& (m_strCurNickname.startsWith("mjj")
							|| m_strCurNickname.startsWith("新手")
							|| m_strCurNickname.startsWith("来宾") || m_strCurNickname
								.startsWith("jjqhf_")) && isPastDeadline) {
				askCreateDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
			} else {
				showPrompt();
			}

		}
	}

	/**
	 * Listeners are called on the calling thread in attach order; an Enumeration over a Vector
	 * does not throw ConcurrentModificationException, so a listener that detaches during the loop
	 * may cause another listener to be skipped.
	 */
	final void notifyNetStateChange(int nNetState, int nNetType) {
		if (networkStateChangeListeners != null) {
			for (Enumeration em = networkStateChangeListeners.elements(); em
					.hasMoreElements();) {
				NetworkStateChangeListener listener = (NetworkStateChangeListener) em
						.nextElement();
				listener.onNetWorkStateChanged(nNetState, nNetType);
			}
		}
	}

	final void notifyPowerChange(int a_nPower) {
		if (powerChangeListeners != null) {
			for (Enumeration em = powerChangeListeners.elements(); em
					.hasMoreElements();) {
				PowerChangeListener listener = (PowerChangeListener) em
						.nextElement();
				listener.onPowerChanged(a_nPower);
			}
		}
	}

	/**
	 * Dialogs 3 and 4 are closed on every request, even one that turns out to be a no-op. A
	 * request for the view already on top returns early; otherwise each target id has its own rule
	 * for what to push, keep or unwind, and any id without a case is simply pushed. System.gc is
	 * called before and after the switch.
	 */
	final void onChangeView(int a_nViewId) {
		askDestroyDialog(DIALOG_ID_RECOM_MATCH_PROMPT);
		askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP);

		ViewController controller = null;
		int nCurrentViewId = -1;
		controller = m_ViewStack.getTop();
		if (controller != null) {
			nCurrentViewId = controller.getIdentifier();
		}

		if (Logger.isDebug) {
			Logger.debug("MainController", "onChangeView IN, a_nViewId="
					+ a_nViewId + ", nCurrentViewId=" + nCurrentViewId);
		}

		if (a_nViewId == nCurrentViewId) {
			Logger.error("MainController", "onChangeView OUT, No need change!!!");
			return;
		}

		System.gc();
		switch (a_nViewId) {
		// For view 1: coming from views 0 or 57, the new view is pushed and the old entry views
		// are removed beneath it; from anywhere else, an existing view 1 is uncovered, or a new
		// one is pushed after views 3 and 201 are removed.
		case 1:
			if (nCurrentViewId != 0
					&& 57 != nCurrentViewId) {
				if (!m_ViewStack.contains(1)) {
					m_ViewStack.remove(3);
					m_ViewStack.remove(201);
					m_ViewStack.push(m_App
							.createViewController(a_nViewId));
				} else {
					controller = null;
					// Each pass removes the view just below the top until view 1 is second from
					// top, and askReturnUpper then pops the top. Example: [1, 5, 7, 9] with 9 on
					// top loses 7, then 5, then pops 9, leaving [1].
					do {
						controller = m_ViewStack.getSecondTop();
						if (controller != null
								&& a_nViewId == controller.getIdentifier()) {
							askReturnUpper();
							break;
						}
						m_ViewStack.remove(controller.getIdentifier());
					} while (true);
				}
			} else {
				// The new view is pushed before the old ones are removed, so the stack never
				// becomes empty while views 0, 41 and 57 are taken away.
				m_ViewStack.push(m_App
						.createViewController(a_nViewId));
				m_ViewStack.remove(0);
				if (JJUtil.isG10086Direct(m_Context)) {
					m_ViewStack.remove(41);
				}
				m_ViewStack.remove(57);
			}
			break;
		case 3:
			Logger.debug("MainController", "onChangeView"
							+ ", IDENTIFIER_LOBBY, m_nState="
							+ getLoginState());

			// A first visit to view 3 pushes it and removes views 6, 201, 100 and 56. If view 3
			// already exists, lobby builds push another one, while other builds unwind from the
			// top down to the existing one and reactivate it.
			if (!m_ViewStack.contains(3)) {
				m_ViewStack
						.push(m_App.createViewController(a_nViewId));
				m_ViewStack.remove(6);
				m_ViewStack.remove(201);
				m_ViewStack.remove(100);
				m_ViewStack.remove(56);
			} else {
				controller = m_ViewStack.getTop();
				if (controller != null) {
					nCurrentViewId = controller.getIdentifier();
				} else {
					nCurrentViewId = -1;
				}
				if (JJUtil.isLobby()) {
					m_ViewStack
							.push(m_App.createViewController(a_nViewId));
				} else {
					// -1 stands for an empty stack and ends the loop; otherwise top entries are
					// removed one at a time until the target id is on top.
					while (nCurrentViewId != a_nViewId && nCurrentViewId != -1) {
						m_ViewStack.remove(nCurrentViewId);
						controller = m_ViewStack.getTop();
						if (controller != null) {
							nCurrentViewId = controller.getIdentifier();
						} else {
							nCurrentViewId = -1;
						}
					}
					controller = m_ViewStack.getTop();
					if (controller != null) {
						controller.onActive();
					}
				}
			}
			break;
		case 6:
			m_ViewStack.push(m_App
					.createViewController(a_nViewId));
			break;
		// For views 33, 34 and 51: push if absent; if the target is second from top, a single
		// askReturnUpper reaches it; otherwise unwind from the top until it is on top and
		// reactivate it.
		case 33:
		case 34:
		case 51:
			if (!m_ViewStack.contains(a_nViewId)) {
				m_ViewStack
						.push(m_App.createViewController(a_nViewId));
			} else {
				controller = m_ViewStack.getSecondTop();
				if (controller != null && a_nViewId == controller.getIdentifier()) {
					askReturnUpper();
				} else {
					controller = m_ViewStack.getTop();
					if (controller != null) {
						nCurrentViewId = controller.getIdentifier();
					} else {
						nCurrentViewId = -1;
					}
					while (nCurrentViewId != a_nViewId && nCurrentViewId != -1) {
						m_ViewStack.remove(nCurrentViewId);
						controller = m_ViewStack.getTop();
						if (controller != null) {
							nCurrentViewId = controller.getIdentifier();
						} else {
							nCurrentViewId = -1;
						}
					}
					controller = m_ViewStack.getTop();
					if (controller != null) {
						controller.onActive();
					}
				}
			}
			break;
		// Removing view 201 first means the new view 100 takes its place, and the back key does
		// not return to it.
		case 100:
			m_ViewStack.remove(201);
			m_ViewStack.push(m_App
					.createViewController(a_nViewId));
			break;
		// Unwinds to an existing view 200 and reactivates it; if unwinding empties the stack, a
		// new 200 is pushed. Example: [200, 3, 100] loses 100 and 3, then 200 gets onActive.
		case 200:
			controller = m_ViewStack.getTop();
			if (controller != null) {
				nCurrentViewId = controller.getIdentifier();
			} else {
				nCurrentViewId = -1;
			}
			while (nCurrentViewId != a_nViewId
					&& nCurrentViewId != -1) {
				m_ViewStack.remove(nCurrentViewId);
				controller = m_ViewStack.getTop();
				if (controller != null) {
					nCurrentViewId = controller.getIdentifier();
				} else {
					nCurrentViewId = -1;
				}
			}
			controller = m_ViewStack.getTop();
			if (controller != null) {
				controller.onActive();
			} else {
				m_ViewStack
						.push(m_App.createViewController(a_nViewId));
			}
			break;
		// Pushed without a duplicate check beyond the early return, so the same id can appear more
		// than once if it is not on top at the time.
		default:
			m_ViewStack
					.push(m_App.createViewController(a_nViewId));
			break;
		}

		System.gc();
		if (Logger.isDebug) {
			Logger.debug("MainController", "m_ViewStack size="
					+ m_ViewStack.size());
		}
	}

	/**
	 * Finishes the activity and the feed, image and rank activities, releases head-image data,
	 * then leaves final cleanup to the application's onExit, so init must have set m_App.
	 */
	final void onExitApp() {
		Logger.debug("MainController", "onExitApp IN");

		if (m_Activity != null) {
			m_Activity.finish();
		}
		finishRoarActivity();
		finishRankActivity();
		HeadImgData.getInstance().destroy();
		m_App.onExit();

	}

	/**
	 * The progress dialog from signup is closed first. On success, match types 0 and 2 go straight
	 * to view 100 with start type 1, while other types add a countdown to the success text. In
	 * either case lobby view 3 refreshes the tourney's item, and a topic view on top gets the
	 * event; otherwise MatchData refreshes that tourney.
	 */
	private void onSignupResult(SignupResultEvent _event, boolean bShowDefaultPrompt) {
		Logger.debug("MainController", "onSignupResult IN");
		askDestroyDialog(DIALOG_ID_PROGRESS);
		if (_event.isSuccess()) {
			// 报名成功
			String strPrompt = m_Context
					.getString(R.string.signup_success);
			TourneyProductInfo productInfo = LobbyTourneyData.getInstance()
					.getProductInfoByTourneyId(_event.getTourneyID());
			if (productInfo != null) {
				int nMatchType = productInfo.getMatchType();
				if (Logger.isDebug) {
					Logger.debug("MainController", "HandleMessage "
							+ "SignupResultEvent success, " + "nMatchType="
							+ nMatchType);
				}

				if (nMatchType == 0 || nMatchType == 2) {
					StartGameParam param = new StartGameParam();
					param.m_nStartType = 1;
					param.m_nProductId = productInfo.getProductID();
					param.m_nTourneyId = _event.getTourneyID();
					param.m_nMatchType = nMatchType;
					setStartGameParam(param);
					askChangeView(100);
				} else {

					strPrompt += getMatchStartPointPrompt(_event.getMatchPoint());
				}
			}
			if (bShowDefaultPrompt) {
				// Prompts go through the feed activity when it is registered, so the message shows
				// over that screen rather than the main one.
				if (getRoarActivity() == null) {
					JJUtil.prompt(m_Context, strPrompt);
				} else {
					getRoarActivity().prompt(
							getRoarActivity().getApplicationContext(),
							strPrompt);
				}
			}
		} else {
			Logger.debug("MainController", "HandleMessage "
					+ "SignupResultEvent failed");
			// 报名失败
			if (getRoarActivity() == null) {
				JJUtil.prompt(m_Context, _event.getAttachMsg());
			} else {
				getRoarActivity().prompt(
						getRoarActivity().getApplicationContext(),
						_event.getAttachMsg());
			}
		}

		// View 3 is cast to LobbyViewController without a type check, so whatever is stored under
		// id 3 has to be that class.
		ViewController controller = m_ViewStack.get(3);
		if (controller != null) {
			((LobbyViewController) controller)
					.updateMatchDataItem(_event.getTourneyID());
		}

		controller = m_ViewStack.getTop();
		if (controller != null && controller instanceof TopicViewController) {
			controller.handleEvent(_event);
		} else {
			MatchData.getInstance()
					.updateTourneyData(_event.getTourneyID());
		}
	}

	private void promptRecomMatch() {
		Logger.debug("MainController", "promptRecomMatch IN");

		// Skipped entirely when the user has turned off recommended-match prompts in ConfigManage.
		if (getConfigManage().getRecomMatchPrompt()) {
			TourneyProductInfo recomProduct = LobbyTourneyData.getInstance()
					.getMatchPromptProductInfo();

			if (recomProduct != null) {
				int nRecomTourneyId = recomProduct.getTourneyID();

				boolean bShow = true;

				// A tourney is prompted only once per signup start time: the lobby view's map
				// keeps tourney id to signup time, so a new start time for the same tourney
				// prompts again.
				ViewController controller = m_ViewStack.get(3);
				if (controller != null
						&& controller instanceof LobbyViewController) {
					
					HashMap<Integer, Long> promptedMap = ((LobbyViewController) controller).getPromptedTourneyMap();
					
					long longStart = recomProduct
							.getSignupTime(JJServiceInterface.getInstance()
									.askGetJJTime());
					for (Integer nTourneyId : promptedMap.keySet()) {
						// Both sides unbox, so the tourney id and the time are compared by value
						// rather than by reference.
						if (nTourneyId == nRecomTourneyId
								&& promptedMap.get(nTourneyId) == longStart) {
							bShow = false;

							if (Logger.isDebug) {
								Logger.debug("MainController",
										"promptRecomMatch ,has prompted! return! tourneyId = "
												+ nRecomTourneyId
												+ ",startTime = " + longStart);
							}

							break;
						}
					}
					if (bShow) {
						promptedMap.put(nRecomTourneyId, longStart);
					} else {
						return;
					}

				}
				String strAwardDescription = "";
				ArrayList<MatchAwardItem> awardItemList = recomProduct
						.getAwardSchema();
				if (awardItemList != null && awardItemList.size() > 0) {
					strAwardDescription = awardItemList.get(0).getDescription();
				}

				String strPromptEntryFee = "";

				ArrayList<EntryFeeItem> entryFeeList = recomProduct
						.getEntryFee();
				if (entryFeeList != null) {
					EntryFeeItem item = null;
					// a free entry ends the search; otherwise the first usable fee is taken
					boolean bFree = false;
					// The loop stops at the first free entry or the first usable one, so item ends
					// up as that entry or, if neither is found, the last entry. With no free or
					// usable entry the fee text stays empty and the saved fee and type keep their
					// earlier values.
					for (Iterator ifee = entryFeeList.iterator(); ifee
							.hasNext();) {
						item = (EntryFeeItem) ifee.next();
						if ("来宾玩家免费".equals(item.getNote())
								|| "免费".equals(item.getNote())) {
							strPromptEntryFee = "免费报名";
							m_strRecomSignupEntryFee = null;
							m_nRecomSignupType = 0;
							bFree = true;
							break;
						}
						if (item.getUseable()) {
							break;
						}
					}
					if (!bFree && item != null && item.getUseable()) {
						if (item.getNote() != null) {
							String fee = item.getNote();
							// A fixed two-character prefix is cut from the note before display: a
							// note of that prefix followed by 5 is shown as the fee 5, while the
							// saved fee keeps the full note.
							if (fee.startsWith("扣除")) {
								fee = fee.substring(2, fee.length());
							}
							strPromptEntryFee = "报名费：" + fee;
						}
						m_strRecomSignupEntryFee = item.getNote();
						m_nRecomSignupType = item.getType();
					}
				}
				m_nRecomTourneyId = nRecomTourneyId;
				// Dialog 3 reads this content, the tourney id and the signup fee and type set
				// here, so all of them must be assigned before askCreateDialog(DIALOG_ID_RECOM_MATCH_PROMPT).
				m_RecomMatchComtent = Html.fromHtml(String.format(
						getString(R.string.recom_match_prompt_content),
						recomProduct.getProductName(), strAwardDescription,
						strPromptEntryFee));
				askCreateDialog(DIALOG_ID_RECOM_MATCH_PROMPT);
				if (Logger.isDebug) {
					Logger.debug("MainController", "getMatchPromptProductInfo||| id="
							+ recomProduct.getProductID() + ",name="
							+ recomProduct.getProductName());
				}
			}
		}
	}

	/**
	 * Registered on the application object and removed through the same object in
	 * unRegisterBatteryReceiver. ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver
	 * gets the current battery state as soon as it is registered.
	 */
	final void registerBatteryReceiver() {
		batteryReceiver = new BatteryChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
		intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		m_App.registerReceiver(batteryReceiver, intentFilter);
	}

	/**
	 * Registered on m_Context, which init sets to the same application object, and removed in
	 * unregisterConnectState.
	 */
	private void registerConnectState() {
		connectListener = new ConnectionChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		m_Context.registerReceiver(connectListener, intentFilter);
	}

	/**
	 * Starts all three link monitors at once; their readings end up in connectType,
	 * m_nWIFIStrength and m_nGsmStrength.
	 */
	final void registerConnectivity() {
		registerConnectState();
		registerGSMStrength();
		registerWifiStrength();
	}

	private void registerGSMStrength() {
		telManager = (TelephonyManager) m_Context
				.getSystemService("phone");
		phoneStateListener = new SignalStrengthListener(this);
		telManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void registerWifiStrength() {
		wifiReceiver = new WifiRssiReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				WifiManager.RSSI_CHANGED_ACTION);
		m_Context.registerReceiver(wifiReceiver, intentFilter);
	}

	/**
	 * Called on EnterLobbyEvent while the login view is on top, so the whole prompt chain runs
	 * again after each login.
	 */
	private void resetAllCheckPromptFlag() {
		m_bCheckLottery = false;
		m_bCheckRecomMatch = false;
		m_bCheckMJJ = false;
		m_bCheckExchange = false;
	}

	/**
	 * Drops the reference to the closed view and moves the prompt chain on to its next step.
	 */
	final void sendMsgNoteDialogDismiss() {
		Logger.print("sendMsgNoteDialogDismiss IN");
		m_NoteAndMsgView = null;
		showPrompt();
	}
	
	/**
	 * The flag is cleared first so that showPrompt will not open the note again; destroying before
	 * creating forces a new NoteAndMsgView, since askCreateDialog builds the view only when the
	 * dialog field is null.
	 */
	private void showNote()
	{
		setNeedShowNote(false);
		askDestroyDialog(DIALOG_ID_NOTE);
		askCreateDialog(DIALOG_ID_NOTE);
	}
	/**
	 * Clears every listener and then unregisters the minute receiver if one is registered, so a
	 * later registerTimeTick will register a fresh one.
	 */
	private void unRegisterAllTimeTick()
	{
		m_TimeTickListen.clear();
		if (m_TimeTickListen.size() == 0)
		{
			if (m_TimeTickReceiver != null)
			{
				m_App.unregisterReceiver(m_TimeTickReceiver);
				m_TimeTickReceiver = null;
			}
		}
	}
	private void unRegisterBatteryReceiver()
	{
		if (batteryReceiver != null){
			m_App.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}
	private void unRegisterConnectivity(){
		if (wifiReceiver != null){
			m_App.unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
	}
	/**
	 * The service callback is unregistered before the unbind; both steps are skipped while binder
	 * is null.
	 */
	private void unbindService(){
		Logger.log("MainController", "unbindService");
		if(binder!=null){
			JJServiceInterface.getInstance().askUnregisterCallback(JJUtil.getGameID(), callback);
			m_Context.unbindService(serviceConnection);
		}
	}
	private void unregisterConnectState()
	{
		if (connectListener != null)
		{
			m_Context.unregisterReceiver(connectListener);
			connectListener = null;
		}
	}
	
	public int GetLastLoginUserID()
	{
		return m_nLastLoginUserID;
	}

	/**
	 * Unlike sendEvent, this only queues the event and does not post to serviceHandler, so it
	 * waits until the next signal.
	 */
	public void addMsg(IJJEvent event)
	{
		if (msgQueue != null)
		{
			msgQueue.add(event);
		}
	}
	/**
	 * The list is created on first use because clearStartGameEvent sets it to null.
	 */
	public void addStartGameEvent(StartGameEvent event){
		if(reConnectMatchList==null){
			reConnectMatchList = new ArrayList();
		}
		reConnectMatchList.add(event);
	}
	public void askChangeView(int viewId)
	{
		onChangeView(viewId);
	}
	
	/**
	 * When clearing is allowed, drops every hold key, resumes delivery and sends a null event,
	 * which queues nothing but posts the handler signal so that queued events move on.
	 */
	public void askCleanHoldGame(){
		Logger.log("MainController", "cleanHoldGame IN, m_bCanCleanHold="+m_bCanCleanHold);
		if(m_bCanCleanHold){
			if(m_HoldGameHandler!=null){
				m_HoldGameHandler.clear();
			}
			m_bPause.set(false);
			sendEvent(null);
		}
	}
	
	/**
	 * Does nothing without an activity. The id is recorded before building so that onPause knows
	 * which dialog was last requested. Most cases close the old instance first and reuse a dialog
	 * field that is still set, but that reuse depends on which fields askDestroyDialog nulls for
	 * each id.
	 */
	public void askCreateDialog(int nDialogID)
	{
		if (m_Activity == null){
			return;
		}
		m_createDialogID = nDialogID;
		switch (nDialogID)
		{
		case DIALOG_ID_PROGRESS:
		case DIALOG_ID_PROGRESS_CANCELABLE:
			// Unlike the other cases there is no destroy first: if a progress dialog already
			// exists it is left as it is, including its cancelable setting.
			if (m_progressDialog == null)
			{
				m_progressDialog = new CommonProgressDialog(m_Activity);
				m_progressDialog.setMessage(m_Context.getString(R.string.loading_dialog_message));
				m_progressDialog.setCancelable(false);
				// Id 2 is DIALOG_ID_PROGRESS_CANCELABLE; only that id lets the back key cancel the
				// dialog, which then reaches ProgressCancelListener.
				if (nDialogID == 2) {
					m_progressDialog.setCancelable(true);					
				}
				m_progressDialog.setOnCancelListener(new ProgressCancelListener(this));
				m_progressDialog.show();
			}
			break;
		case DIALOG_ID_NET_CONFIG:
			// askDestroyDialog nulls this dialog only when it is showing, so a hidden one survives
			// and is shown again here with its earlier buttons.
			askDestroyDialog(DIALOG_ID_NET_CONFIG);
			if (m_netConfigDialog == null)
			{
				m_netConfigDialog = new CommonAlertDialog(m_Activity);
				m_netConfigDialog.setTitle(getString(R.string.prompt));
				m_netConfigDialog.setMessage(m_Context.getString(R.string.net_error_prompt));
				m_netConfigDialog.setButton1(m_Context.getString(R.string.network_setting), new NetSettingListener(this));
				m_netConfigDialog.setButton2(m_Context.getString(R.string.cancel), new NetCancelListener(this));
				m_netConfigDialog.setOnCancelListener(new NetDismissListener(this));
			}
			m_netConfigDialog.show();
			break;
		case DIALOG_ID_EXCHANGE_PROMPT://兑奖提示
			if (m_exchangePrizeDialog == null)	
			{
				m_exchangePrizeDialog = new CommonAlertDialog(m_Activity);
				m_exchangePrizeDialog.setTitle("兑奖提示");
				m_exchangePrizeDialog.setMessage(m_strExchangeDialogContent);
				m_exchangePrizeDialog.setCanceledOnTouchOutside(true);
				m_exchangePrizeDialog.setButton1("兑奖", new ExchangeConfirmListener(this));
				m_exchangePrizeDialog.setButton2(m_Context.getString(R.string.cancel), new ExchangeCancelListener(this));
				m_exchangePrizeDialog.setOnCancelListener(new ExchangeDismissListener(this));
			}
			m_exchangePrizeDialog.show();
			break;
		case DIALOG_ID_RECOM_MATCH_PROMPT:	
			askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP);
			askDestroyDialog(DIALOG_ID_RECOM_MATCH_PROMPT);
			if (m_promptRecomMatchDialog == null)
			{
				// Built on the feed activity when one is registered, so the prompt appears above
				// that screen instead of behind it.
				m_promptRecomMatchDialog = new CommonAlertDialog(getRoarActivity() == null? m_Activity:getRoarActivity());
				m_promptRecomMatchDialog.setTitle("推荐比赛");
				m_promptRecomMatchDialog.setMessage(m_RecomMatchComtent);
				m_promptRecomMatchDialog.setCancelable(true);
				m_promptRecomMatchDialog.setButton1("报名", new RecomSignupListener(this));
				m_promptRecomMatchDialog.setButton2(m_Context.getString(R.string.charge_confirm_cancel_btn), new RecomCancelListener(this));
				m_promptRecomMatchDialog.setOnCancelListener(new RecomDismissListener(this));
			}
			m_promptRecomMatchDialog.show();
			break;
		case DIALOG_ID_COMFIRM_SIGNUP:
			askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP);
			if (m_comfirmSignupDialog == null)
			{
				m_comfirmSignupDialog = new CommonAlertDialog(getRoarActivity()== null?m_Activity:getRoarActivity());
				m_comfirmSignupDialog.setTitle("确认报名");
				// The text is built from m_strRecomSignupEntryFee, so the fee has to be stored
				// before this case runs, as creatComfirmSignupDialog and promptRecomMatch both do.
				m_comfirmSignupDialog.setMessage("报名该比赛需" + m_strRecomSignupEntryFee + "，是否报名？");
				m_comfirmSignupDialog.setCancelable(true);
				m_comfirmSignupDialog.setButton1("报名", new SignupConfirmListener(this));
				m_comfirmSignupDialog.setButton2(m_Context.getString(R.string.charge_confirm_cancel_btn), new SignupCancelListener(this));
				m_comfirmSignupDialog.setOnCancelListener(new SignupDismissListener(this));
			}
			m_comfirmSignupDialog.show();
			break;
		case DIALOG_ID_GUIDE_TO_BIND_NO_REG:
			askDestroyDialog(DIALOG_ID_GUIDE_TO_BIND_NO_REG);
			if (m_toRegisterDialog == null){
				// Building this dialog also records in ConfigManage that the unregistered-charge
				// prompt has been shown.
				getInstance().getConfigManage().setNoRegChargePrompt(true);
					m_toRegisterDialog = new CommonAlertDialog(m_Activity);
					m_toRegisterDialog.setTitle(getString(R.string.prompt));
					m_toRegisterDialog.setMessage("亲，建议您注册升级成JJ账号，可自动保留当前账号所有财物和账户信息，JJ账号方便又安全，还可多端登陆。");
					m_toRegisterDialog.setButton1("以后再说", new RegisterLaterListener(this));
					m_toRegisterDialog.setButton2("马上注册", new RegisterNowListener(this));
					m_toRegisterDialog.setOnCancelListener(new RegisterCancelListener(this));
			}
			m_toRegisterDialog.show();
			break;
		case DIALOG_ID_WAIT_ORDER:
			askDestroyDialog(DIALOG_ID_WAIT_ORDER);
			if (m_ProgressDialog == null)
			{
				m_ProgressDialog = new CommonProgressDialog(m_Activity);
				m_ProgressDialog.setMessage("正在生成订单，请稍候...");
			}
			// The cancel listener is set on every call because the dialog is always new:
			// askDestroyDialog nulls m_ProgressDialog for this id each time.
			m_ProgressDialog.setOnCancelListener(new ProgressDismissListener(this));
			m_ProgressDialog.show();
			break;
		case DIALOG_ID_TASK_COMP:
			askDestroyDialog(DIALOG_ID_TASK_COMP);
			if (m_TaskCompDialog == null)
			{
				m_TaskCompDialog = new Dialog(m_Activity, R.style.Result_Dialog);
				m_TaskCompDialog.setCanceledOnTouchOutside(true);
			}
			// The task view is rebuilt on every call from m_nCurPromptTaskOBJId and
			// m_nTaskPromptType, which onEvent sets from TGPnewCompOBJEvent just before this call;
			// the window size is scaled through JJDimen.getRatePx.
			m_TaskCompDialog.setContentView(JJGameSpcAPI.createJJTaskCompleteView(m_Context, m_nCurPromptTaskOBJId, m_nTaskPromptType, new TaskCompleteListener(this)));
			m_TaskCompDialog.setOnCancelListener(new TaskCompleteCancelListener(this));
			Window window = m_TaskCompDialog.getWindow();
			if (window != null)
			{
				WindowManager.LayoutParams lp = window.getAttributes();
				if (lp != null)
				{
					lp.gravity = Gravity.CENTER;
					lp.width = JJDimen.getRatePx(454);
					lp.height = JJDimen.getRatePx(156);
					window.setAttributes(lp);
				}
			}
			m_TaskCompDialog.show();
			break;
		case DIALOG_ID_TASK_DAYLOGIN:
			askDestroyDialog(DIALOG_ID_TASK_DAYLOGIN);
			if (m_TaskDayLoginDialog == null)
			{
				m_TaskDayLoginDialog = new Dialog(m_Activity, R.style.Result_Dialog);
				m_TaskDayLoginDialog.setCanceledOnTouchOutside(true);
			}
			// The content view is rebuilt on every call, so the day-login view shows the latest
			// data even when the dialog object is reused.
			m_TaskDayLoginDialog.setContentView(JJGameSpcAPI.createJJTaskDayLoginView(m_Context, new TaskDayLoginListener(this)));
			m_TaskDayLoginDialog.setOnCancelListener(new TaskDayLoginCancelListener(this));
			Window windowTaskDayLogin = m_TaskDayLoginDialog.getWindow();
			if (windowTaskDayLogin != null)
			{
				WindowManager.LayoutParams lp = windowTaskDayLogin.getAttributes();
				if (lp != null)
				{
					lp.gravity = Gravity.CENTER;
					lp.width = JJDimen.getRatePx(642);
					lp.height = JJDimen.getRatePx(345);
					windowTaskDayLogin.setAttributes(lp);
				}
			}
			this.m_TaskDayLoginDialog.show();
			break;
		case DIALOG_ID_LOTTERY:
			askDestroyDialog(DIALOG_ID_LOTTERY);
			if (m_LotteryDialog == null)
			{
				m_LotteryDialog = new Dialog(m_Activity, R.style.NoteAndMsgDialog);
				// A new LotteryView is made only with a new dialog; showLottery destroys first,
				// and askDestroyDialog always nulls this dialog, so each showing gets a fresh
				// view.
				m_LotteryView = new LotteryView(m_Activity, new LotteryListener(this));
				this.m_LotteryDialog.setContentView(this.m_LotteryView);
				WindowManager.LayoutParams lp = this.m_LotteryDialog.getWindow().getAttributes();
				if (lp != null)
				{
					lp.width = JJDimen.getRatePx(664);
					lp.height = JJDimen.getRatePx(418);
					this.m_LotteryDialog.onWindowAttributesChanged(lp);
				}
				this.m_LotteryDialog.setCanceledOnTouchOutside(false);
				this.m_LotteryDialog.setOnCancelListener(new LotteryCancelListener(this));
			}
			this.m_LotteryDialog.setOnCancelListener(new LotterySetCancelListener(this));
			this.m_LotteryDialog.show();
			break;
		case DIALOG_ID_NOTE:
		case DIALOG_ID_MSG:
			// The view mode, 0 for id 12 and 1 for id 13, is chosen when the dialog is built, so
			// each request builds it again.
			askDestroyDialog(nDialogID);
			if (m_noteAndMsgDialog == null)
			{
				m_noteAndMsgDialog = new Dialog(m_Activity, R.style.NoteAndMsgDialog);
				
				// the view mode follows the requested dialog id
				if (nDialogID == 12)
				{
					m_NoteAndMsgView = new NoteAndMsgView(m_Activity, 0, this);
				}
				else
				{
					m_NoteAndMsgView = new NoteAndMsgView(m_Activity, 1, this);
				}
				this.m_noteAndMsgDialog.setContentView(this.m_NoteAndMsgView);
				this.m_noteAndMsgDialog.setCanceledOnTouchOutside(true);
				this.m_noteAndMsgDialog.setOnCancelListener(new NoteCancelListener(this));
				// The window size is applied only when CommonDimen has a screen size other than 0;
				// otherwise the dialog keeps its style's default size.
				if (CommonDimen.m_ScreenSize != 0)
				{	
					Window window_note_msg = m_noteAndMsgDialog.getWindow();
					if (window_note_msg != null)
					{
						WindowManager.LayoutParams lp = window_note_msg.getAttributes();
						if (lp != null)
						{
							lp.width = JJDimen.getRatePx(642);
							lp.height = JJDimen.getRatePx(345);
							this.m_noteAndMsgDialog.onWindowAttributesChanged(lp);
						}
					}
				}
			}
			this.m_noteAndMsgDialog.show();
			break;
		case DIALOG_ID_PROMPT_TO_CHANGE_NAME:
			askDestroyDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
			if(m_changeNameDialog ==null)
			{
				m_changeNameDialog  = new  CommonAlertDialog(m_Activity);
				m_changeNameDialog.setTitle(m_Context.getString(R.string.prompt));
				m_changeNameDialog.setView(createMJJPromptView(m_Activity,
						m_Context.getString(R.string.modify_nickname_guide, m_strCurNickname)));
				m_changeNameDialog.setButton1(m_Context.getString(R.string.modify), new ChangeNameConfirmListener(this));
				m_changeNameDialog.setButton2(m_Context.getString(R.string.cancel), new ChangeNameCancelListener(this));
				m_changeNameDialog.setCancelable(true);
				m_changeNameDialog.setCanceledOnTouchOutside(true);
				m_changeNameDialog.setOnCancelListener(new ChangeNameDismissListener(this));
			}
			m_changeNameDialog.show();
			break;
		case DIALOG_ID_SIGNUP:
			askDestroyDialog(DIALOG_ID_SIGNUP);
			if (m_singupDialog == null) {
				m_singupDialog = new CommonAlertDialog(m_Activity);
				m_singupDialog.setTitle(m_Context.getString(R.string.prompt));
				// m_SignupAlertEvent must be set before this id is requested; onEvent stores the
				// selectable SignupAlertEvent just before calling here.
				m_singupDialog.setMessage(m_SignupAlertEvent.getMessage());
				m_singupDialog.setButton1(m_Context.getString(R.string.ok), new SignupOkListener(this));
				m_singupDialog.setButton2(m_Context.getString(R.string.cancel), new SignupAlertCancelListener(this));
				m_singupDialog.setCancelable(true);
				m_singupDialog.setCanceledOnTouchOutside(true);
				m_singupDialog.setOnCancelListener(new SignupAlertDismissListener(this));
			} else {
				// A reused dialog gets the newest alert text, since the earlier event's message
				// may differ.
				m_singupDialog.setMessage(m_SignupAlertEvent.getMessage());
			}
			m_singupDialog.show();
			break;
		case DIALOG_ID_FIRST_SILVER_LEAF://第一次提示首次领取银叶子
			// Built anew on every call, so this id never reuses an earlier dialog object.
			ExchangePrizeFirstSilverLeafPromptView exchangePrizeFirstSilverLeafPromptView = new ExchangePrizeFirstSilverLeafPromptView(m_Activity);
			exchangePrizeFirstSilverLeafPromptView.setOnClickToGoAndSeeListener(this);
			m_ShowFirstSilverLeafDialog = new Dialog(m_Activity, R.style.DimNoTitleDialog);
			m_ShowFirstSilverLeafDialog.setContentView(exchangePrizeFirstSilverLeafPromptView);
			m_ShowFirstSilverLeafDialog.setCancelable(true);
			WindowManager.LayoutParams silverLeafLp = m_ShowFirstSilverLeafDialog.getWindow().getAttributes();
			if (silverLeafLp != null)
			{
				silverLeafLp.width = JJDimen.getRatePx(454);
				silverLeafLp.height = JJDimen.getRatePx(303);
				m_ShowFirstSilverLeafDialog.onWindowAttributesChanged(silverLeafLp);
			}
			m_ShowFirstSilverLeafDialog.setOnDismissListener(new SilverLeafDismissListener(this));
			m_ShowFirstSilverLeafDialog.setOnCancelListener(new SilverLeafCancelListener(this));
			m_ShowFirstSilverLeafDialog.show();
			break;
		case DIALOG_ID_REAL_NAME_AUTHENTICATION://防沉迷提示
			askDestroyDialog(DIALOG_ID_REAL_NAME_AUTHENTICATION);
			// Built once and reused, since askDestroyDialog always nulls it before this check.
			if(m_RealNameAuthenTicationPromptDialog==null)
			{
				m_RealNameAuthenTicationPromptDialog = new  CommonAlertDialog(m_Activity);
				m_RealNameAuthenTicationPromptDialog.setMessage("根据国家《网络游戏管理暂行办法》规定，网络游戏用户需使用有效身份证件进行实名注册，为了保证流畅游戏体验，享受健康游戏生活，请您尽快进行实名认证。");
				m_RealNameAuthenTicationPromptDialog.setTitle("防沉迷提示");
				m_RealNameAuthenTicationPromptDialog.setButton1("以后再说", new RealNameLaterListener(this));
				m_RealNameAuthenTicationPromptDialog.setButton2("马上认证", new RealNameAuthListener(this));
				m_RealNameAuthenTicationPromptDialog.setCancelable(true);
				m_RealNameAuthenTicationPromptDialog.setCanceledOnTouchOutside(true);
				m_RealNameAuthenTicationPromptDialog.setOnCancelListener(new RealNameDismissListener(this));
			}
			m_RealNameAuthenTicationPromptDialog.show();
			break;
		default:
			break;
		}
	}

    /**
     * Each case catches exceptions from dismiss, such as those thrown when a dialog's window has
     * already gone with its activity. Progress, net config, recommended match, confirm signup,
     * register guide and both task dialogs are nulled only while showing, so a hidden one is
     * reused; every other id always nulls its field, which forces a rebuild.
     */
    public void askDestroyDialog(int id) {
    	if (Logger.enabled)
            Logger.log("MainController", "askDestroyDialog IN, id=" + id);
		switch (id) {
        case DIALOG_ID_PROGRESS:
        case DIALOG_ID_PROGRESS_CANCELABLE:
            try {
                if (m_progressDialog != null && m_progressDialog.isShowing()) {
                    m_progressDialog.dismiss();
                    m_progressDialog = null;

                }
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
        case DIALOG_ID_NET_CONFIG:
            try {
				if (m_netConfigDialog != null && m_netConfigDialog.isShowing()) {
					m_netConfigDialog.dismiss();
					m_netConfigDialog = null;
				}
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
        	break;
		case DIALOG_ID_RECOM_MATCH_PROMPT:
			try {
				if (m_promptRecomMatchDialog != null && m_promptRecomMatchDialog.isShowing()) {
					m_promptRecomMatchDialog.dismiss();
					m_promptRecomMatchDialog = null;
				}
			} catch (Exception e) {
				Logger.log("MainController", "askDestoryDialog error!");
				e.printStackTrace();
			}
			break;
        case DIALOG_ID_COMFIRM_SIGNUP:
            try {
				if (m_comfirmSignupDialog != null && m_comfirmSignupDialog.isShowing()) {
				    m_comfirmSignupDialog.dismiss();
				    m_comfirmSignupDialog = null;
				}
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
        	break;
        case DIALOG_ID_GUIDE_TO_BIND_NO_REG:
            try {
			    if (m_toRegisterDialog != null && m_toRegisterDialog.isShowing()) {
			        m_toRegisterDialog.dismiss();
			        m_toRegisterDialog = null;
			    }
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
            break;
        case DIALOG_ID_WAIT_ORDER:
            try {
			    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
			        m_ProgressDialog.dismiss();
			    }
            	// Nulled whether or not it was showing, so the next wait-order request always
            	// builds a new dialog.
            	m_ProgressDialog  = null;
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
            break;
        case DIALOG_ID_TASK_COMP:
        	try {
        		if (m_TaskCompDialog != null && m_TaskCompDialog.isShowing()) {
        			m_TaskCompDialog.dismiss();
        			m_TaskCompDialog = null;
        		}
        	} catch (Exception e) {
        		Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
        	}
        	break;
        case DIALOG_ID_TASK_DAYLOGIN:
        	try {
        		if (m_TaskDayLoginDialog != null && m_TaskDayLoginDialog.isShowing()) {
        			m_TaskDayLoginDialog.dismiss();
        			m_TaskDayLoginDialog = null;
        		}
        	} catch (Exception e) {
        		Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
        	}
        	break;
        case DIALOG_ID_LOTTERY:
        	try {
        		if (m_LotteryDialog != null && m_LotteryDialog.isShowing()) {
        			m_LotteryDialog.dismiss();
        		}
        		m_LotteryDialog = null;
        	} catch (Exception e) {
        		Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
        	}
        	break;
  		case DIALOG_ID_EXCHANGE_PROMPT:
  			try {
	  			if ((m_exchangePrizeDialog != null)&&(m_exchangePrizeDialog.isShowing())) {
	  			    m_exchangePrizeDialog.dismiss();
	  			}
	  			m_exchangePrizeDialog = null;
  			} catch (Exception e) {
  				Logger.log("MainController", "askDestoryDialog error!");
  				e.printStackTrace();
			}
  			break;
  		case DIALOG_ID_NOTE:
  		case DIALOG_ID_MSG:
  		    try {
                if ((m_noteAndMsgDialog != null)&&(m_noteAndMsgDialog.isShowing())) {
                    m_noteAndMsgDialog.dismiss();
                }
                m_noteAndMsgDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
  		    break;
  		case DIALOG_ID_PROMPT_TO_CHANGE_NAME:
  			try {
  				if (m_changeNameDialog != null && m_changeNameDialog.isShowing()) {
  				    m_changeNameDialog.dismiss();
  				}
  				m_changeNameDialog = null;
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
  			break;
  		case DIALOG_ID_SIGNUP: //单场比赛报名费
  			try {
  				if (m_singupDialog != null && m_singupDialog.isShowing()) {
  				    m_singupDialog.dismiss();
  				}
  				m_singupDialog = null;
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
  			break;
        case DIALOG_ID_LOAD_PAY_LIB:
            try {
                if (m_LoadLibDialog != null && m_LoadLibDialog.isShowing()) {
                    m_LoadLibDialog.dismiss();
                }
                m_LoadLibDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
        case DIALOG_ID_FIRST_SILVER_LEAF:
            try {
                if (m_ShowFirstSilverLeafDialog != null && m_ShowFirstSilverLeafDialog.isShowing()) {
                    m_ShowFirstSilverLeafDialog.dismiss();
                }
                m_ShowFirstSilverLeafDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
        case DIALOG_ID_REAL_NAME_AUTHENTICATION:
            try {
                if (m_RealNameAuthenTicationPromptDialog != null && m_RealNameAuthenTicationPromptDialog.isShowing()) {
                    m_RealNameAuthenTicationPromptDialog.dismiss();
                }
                m_RealNameAuthenTicationPromptDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
		default:
			break;
		}
    }
    
    public void askExitApp() {
    	onExitApp();
    }
    
    /**
     * The token defaults to the id itself; when a URL is known, it becomes the saved file name cut
     * at its first dot. Example: "12345.png" gives "12345", while "a.b.png" gives "a".
     */
    public void askGetHeadImg(int headId) {
        HeadImgRequest req = new HeadImgRequest();
        req.setHeadId(headId);
        String strToken = String.valueOf(headId);
        String strUrl = HeadImgData.getInstance().getHeadImgUrl(headId);
        if (strUrl != null) {
            strToken = HeadImgData.getInstance().getSaveImgName(strUrl);
            if (strToken.contains(".")) {
                strToken = strToken.substring(0, strToken.indexOf("."));
            }
        }
        Logger.log("MainController", "askGetHeadImg in,headId=" + headId + ",token=" + strToken);
        req.setToken(strToken);
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), req);
    }

    /**
     * The request is serialized by HbaseAckParser and sent as a raw message tagged with its
     * request id, so the reply can be matched to it.
     */
    public void askGetTechStatistics(int nGameId, int nStatType) {
        TechStatisticsRequest req = new TechStatisticsRequest();
        req.setStatType(nStatType);
        req.setGameId(nGameId);
        String strReq = HbaseAckParser.format(req);
        Logger.log("MainController", "askTechStatistics in,strReq=" + strReq);
        JJServiceInterface.getInstance().askSendCommonHttpMsg(JJUtil.getGameID(), req.getRequestId(),
                MessageBuilder.create(strReq).build());
    }
    
    
    /**
     * Event delivery stays paused while at least one key is held. Example: hold A pauses, hold B,
     * release A stays paused, release B resumes and signals the handler. Releasing an unknown key
     * while the list is empty still resumes and signals.
     */
    public void askHoldEvent(boolean a_bFlag, Object key) {
    	if (Logger.enabled)
            Logger.log("MainController", "holdGameEvent IN, a_bFlag=" + a_bFlag + ", key=" + key);
		if (a_bFlag) {
			if (!m_HoldGameHandler.contains(key)) {
				m_HoldGameHandler.add(key);
			}
		} else {
			m_HoldGameHandler.remove(key);
		}
        if (m_HoldGameHandler.size() > 0) {
            m_bPause.set(true);
        } else {
        	m_bPause.set(false);
            sendEvent(null);
        }
    }
    
    /**
     * Sent as common web request type 0; the matching CommonWebAckEvent of type 0 stores the
     * result on the user's info in onEvent.
     */
    public void askIsBindMobile(int from) {
        ArrayList params = new ArrayList();
        params.add(String.valueOf(from));
        JJServiceInterface.getInstance().askCommonWebReq(0, params);
    }
    
    /**
     * 返回上一页面
     */
    public void askReturnUpper() {
        // Needs an activity. With more than one view it pops the top. With a single view, a
        // welcome screen exits the app and a login-input screen runs its own exit; any other lone
        // view stays where it is.
        if (m_Activity != null) {
            if (m_ViewStack.size() > 0) {
                if (m_ViewStack.size() > 1) {
                    m_ViewStack.pop();
                } else {
                    if (m_ViewStack.getTop() instanceof WelcomeController) {
                        onExitApp();
                        return;
                    } else if ((m_ViewStack.getTop() != null)
                            && (m_ViewStack.getTop() instanceof LoginInputController)) {
                        LoginInputController vc = (LoginInputController) m_ViewStack.getTop();
                        vc.askExitApp();
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Every attached listener, not just the new one, is told the current state right away, with
     * the WIFI or cell strength chosen by connectType passed as the second argument.
     */
    public void attachNetworkStateChangeListener(
            NetworkStateChangeListener listener) {
        if (networkStateChangeListeners == null) {
            networkStateChangeListeners = new Vector();
        }
        if (networkStateChangeListeners != null) {
            networkStateChangeListeners.add(listener);
        }
        if (connectType == 0) {
            notifyNetStateChange(connectType, m_nWIFIStrength);
        } else {
            notifyNetStateChange(connectType, m_nGsmStrength);
        }
    }

    public void attachPowerChangeListener(PowerChangeListener listener) {
        if (powerChangeListeners == null) {
            powerChangeListeners = new Vector();
        }
        if (powerChangeListeners != null) {
            powerChangeListeners.add(listener);
        }
    }
    
    /**
     * Stores whether the binding is for an unregistered mobile account, then opens view 33 or 34
     * depending on whether mobile registration is shown.
     */
    public void bindJJAccount(boolean a_bNoRegMobile) {
        setBindNoRegMobile(a_bNoRegMobile);
        if (JJUtil.isShowMobileReg()) {
            askChangeView(33);
        } else {
            askChangeView(34);
        }
    }
    

    public boolean canCleanHold() {
        return m_bCanCleanHold;
    }

    /**
     * True when the stack is empty or view 100 is on top.
     */
    public boolean canRecoverGameView() {
        boolean bResult = false;
        ViewController vc = m_ViewStack.getTop();
        if ((vc == null) || vc.getIdentifier() == 100) {
            bResult = true;
        }
        return bResult;
    }

    /**
     * Throttled to once a minute, and it prompts only while lobby view 3 exists and view 100 does
     * not; showPrompt calls it with the time from askGetJJTime.
     */
    public void checkRecomMatchPrompt(long a_lCurrTime) {
        if (a_lCurrTime - m_lLastCheckRecomMatch > CHECK_RECOM_MATCH_INTERVAL) {
            Logger.log("MainController","checkRecomMatchPrompt IN!");
            m_lLastCheckRecomMatch = a_lCurrTime;
            ViewController lobbyVc = this.getViewStack().get(3);
            ViewController gameVc = this.getViewStack().get(100);
            if (Logger.enabled)
                Logger.log("checkRecomMatchPrompt", "lobbyVc = " + lobbyVc + ",gameVc = " + gameVc);
            if (lobbyVc != null && gameVc == null) {
                Logger.log("checkRecomMatchPrompt","prompt!~~~~~~~~~~~~~~~~~~");
                // 在定时中检测
                promptRecomMatch();
            }
        }
    }

    public void checkUpdateHallMatchs(long a_lCurrTime) {
        if (a_lCurrTime - m_lLastCheckHallMatchs > GET_HALL_MATCHS_INTERVAL) {
            Logger.log("MainController", "checkHallMatchs");
            m_lLastCheckHallMatchs = a_lCurrTime;
            JJGameSpcAPI.hallSendGetSpecificTourneyInfoReq();
        }
    }

    /**
     * Every GET_NOTE_AND_MSG_INTERVAL this requests notes newer than the stored timestamp through
     * getNoteByLua.
     */
    public void checkUpdateNote(long a_lCurrTime) {
        if (a_lCurrTime - m_lLastCheckNote > GET_NOTE_AND_MSG_INTERVAL) {
            Logger.log("MainController", "checkUpdateMatchConfig");
            m_lLastCheckNote = a_lCurrTime;
            getNoteByLua();
        }
    }

    /**
     * While no tourney data has arrived, every call requests the full list, for two ids in
     * four-mahjong builds, four in collection builds, otherwise the chosen game id, regardless of
     * the interval. Once data exists, the lighter list and player-count refresh runs every
     * GET_TOURNEY_LIST_INTERVAL.
     */
    public void checkUpdateTourneyList(long a_lCurrTime) {
        int nGameId = JJUtil.getGameID();
        if (JJUtil.isLobbyAndLord() && isAtGameInLobbyMode()) {
            nGameId = 1001;
        } else if (JJUtil.isLordCollection()) {
            nGameId = m_nActiveGameId;
        }
        if (!LobbyTourneyData.getInstance().isHasTourney()) {
            Logger.log("MainController", "checkUpdateTourneyList, First Time");
            if (JJUtil.isFourMahjong()) {
                // 转发给service
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1002);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1017);

            } else if (JJUtil.isLordCollection()) {

                // 转发给service
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1001);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1019);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1035);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1010);
            } else {
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(nGameId);
            }
            m_lLastCheckTourneyList = a_lCurrTime;
        } else if (a_lCurrTime - m_lLastCheckTourneyList > GET_TOURNEY_LIST_INTERVAL) {
            Logger.log("MainController", "checkUpdateTourneyList");
            m_lLastCheckTourneyList = a_lCurrTime;
            if (JJUtil.isFourMahjong()) {
                // 转发给service
                JJServiceInterface.getInstance().askUpdateTourneyList(1002);
                JJServiceInterface.getInstance().askUpdateTourneyList(1017);
                // 设置按gameid分的比赛人数
                JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(1002);
                // 设置按gameid分的比赛人数
                JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(1017);
            } else {
                // 转发给service
                JJServiceInterface.getInstance().askUpdateTourneyList(nGameId);
                // 设置按gameid分的比赛人数
                JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(nGameId);
            }
        }
    }

    
    public void cleanMobileRegisterParam() {
        mobileRegisterNo = null;
        mobileRegisterPWR = null;
        mobileRegisterPW = null;
        mobileRegisterNickname = null;
        mobileRegisterSMSCode = null;
    }

    public void cleanMsg() {
        if (msgQueue != null) {
            msgQueue.clear();
        }
    }

    public void cleanNormalRegisterParam() {
        normalRegisterLoginName = null;
        normalRegisterPWR = null;
        normalRegisterPW = null;
        normalRegisterNickname = null;
        normalRegisterVerify = null;
    }


    public void cleanStartGameClientMsg() {
        startgameclientmsg = null;
    }


    /**
     * Setting the list to null makes addStartGameEvent create a new one, and makes
     * getReConnectMatchList return null until then.
     */
    public void clearStartGameEvent() {
        if (reConnectMatchList != null) {
            reConnectMatchList.clear();
            reConnectMatchList = null;
        }
    }

    public void closeOptionsMenu() {
        if (m_Activity != null)
            m_Activity.closeOptionsMenu();
    }

    /**
     * The values are stored before dialog 4 is created. Id 4 is the same dialog that
     * askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP) closes.
     */
    public void creatComfirmSignupDialog(int recomTourneyId, int matchType, String entryFee){
        m_nRecomTourneyId = recomTourneyId;
        m_nRecomSignupType = matchType;
        m_strRecomSignupEntryFee = entryFee;
        askCreateDialog(DIALOG_ID_COMFIRM_SIGNUP);
    }
    

    public void dettachNetworkStateChangeListener(
            NetworkStateChangeListener listener) {
        if (networkStateChangeListeners != null) {
            networkStateChangeListeners.remove(listener);
        }
    }

    public void dettachPowerChangeListener(PowerChangeListener listener) {
        if (powerChangeListeners != null) {
            powerChangeListeners.remove(listener);
        }
    }
    
    /**
     * Local flags are updated before the service call, so anything checking getConnected during
     * the disconnect already sees false.
     */
    public void disconnectNetwork() {
        setNeedStart(true);
        setConnected(false);
        JJServiceInterface.getInstance().askDisconnectNetwork();
    }
    

    /**
     * Consumes only the first queued StartGameEvent, and only when its tourney's product info is
     * known; otherwise the event stays queued for the next try. Start type 2 is used here, while
     * the signup path in onSignupResult uses 1.
     */
    public void doReConnect() {
        List matchList = getReConnectMatchList();
        if (matchList != null && matchList.size() > 0) {
            StartGameEvent startEvent = (StartGameEvent) matchList.get(0);
            if (startEvent != null) {
                Logger.log("MainController", "Start reconnect game!!!");
                TourneyProductInfo info= LobbyTourneyData.getInstance().getProductInfoByTourneyId(startEvent.getTourneyID());
                if (info != null) {
                    StartGameParam param = new StartGameParam();
                    param.m_nStartType = 2;
                    param.m_nProductId = startEvent.getProductID();
                    param.m_nTourneyId = startEvent.getTourneyID();
                    param.m_nMatchType = info.getMatchType();
                    param.m_nMatchId = startEvent.getMatchID();
                    this.setStartGameParam(param);
                    removeReConnectMatch(0);
                    setActiveGameId(info.getGameID());
                    askChangeView(100);
                    if (getBackground()) {
                        JJUtil.notification(m_Context, 1);
                    }
                }
            }
        }
    }

    /**
     * Tears down in order: minute ticks, SMS, battery and link receivers, then the service
     * binding, then the helper threads and view stack. System.exit(0) then ends the process, so no
     * code after it runs.
     */
    public void finish() {
        // 释放线程资源; 定时释放一些资源;
        unRegisterAllTimeTick();

        unregisterReceiveSMSIntent();

        unRegisterBatteryReceiver();

        unRegisterConnectivity();

        unregisterConnectState();

        unbindService();
        
        ParamData.getInstance().destory();
        
        UpdateTourneyDataThread.getInstance().destory();

        m_ViewStack.removeAll();
        m_bUsable = false;
        m_bFirstLaunch = true;

        System.exit(0);

    }

    /**
     * Only finishes the activity; m_RankActivity keeps its reference until setRankActivity
     * replaces it.
     */
    public void finishRankActivity() {
        if (getRankActivity() != null) {
            Logger.log("MainController", "finishRankActivity IN");
            getRankActivity().finish();
        }
    }
	public RoarEditContent getRoarEditContent() {
		return roarEditContent;
	}

	/**
	 * Finishes the feed and image activities if registered and clears the allow flag; the fields
	 * keep their references.
	 */
	public void finishRoarActivity() {
		if (null != getRoarActivity()) {
			Logger.log("MainController", "finishRoarActivity IN");
			getRoarActivity().finish();
		}

		if (null != getRoarImgActivity()) {
			Logger.log("MainController",
					"finishRoarActivity getRoarImgActivity IN");
			getRoarImgActivity().finish();
		}

		m_bAllowRoarExist = false;
	}

	/**
	 * The first call starts the idle clock at the current time, so checkNoAction measures from
	 * then.
	 */
	public long getActionTime() {
		if (m_nActionTime == 0) {
			m_nActionTime = System.currentTimeMillis();
		}
		return m_nActionTime;
	}

	public int getActiveGameId() {
		return m_nActiveGameId;
	}

	public Activity getActivity() {
		return m_Activity;
	}

	public boolean getAllowRoarExist() {
		return m_bAllowRoarExist;
	}

	public JJApplication getApplication() {
		return m_App;
	}
	
	public int getBatteryPercent() {
		return m_nBatteryPercent;
	}

	public int getBatteryState() {
		return m_nBatteryState;
	}
	public boolean getBindNoRegMobile(){
		return bindNoRegMobile;
	}
	/** 获取兑换入口 **/
	public boolean getCheckExchange() {
		return m_bCheckExchange;
	}

	public List getClickedGameIdList() {
		return listClickedGameId;
	}

	public ConfigManage getConfigManage() {
		if (m_ConfigManage == null) {
			m_ConfigManage = new ConfigManage();
		}
		return m_ConfigManage;
	}

	public boolean getConnected() {
		return m_bConnected;
	}

	/**
	 * Returns the application object rather than the activity, which is why dialog code uses
	 * m_Activity.
	 */
	public Context getContext() {
		return m_App;
	}

	/**
	 * 是否进入个人中心提示
	 * */
	public boolean getEnterPersonalCenterPrompt() {
		return m_bEnterPersonalCenterPrompt;
	}

	/** 获取入口预兑换Id **/
	public int getExchangePrizeWareId() {
		return m_nExchangePrizeWareId;
	}

	public int getG10086LoginState() {
		return m_nG10086LoginState;
	}

	public boolean getHoldGameEvent() {
		return m_bPause.get();
	}

	public long getLastCheckTourneyList() {
		return m_lLastCheckTourneyList;
	}

	public long getLastComplaitTime() {
		return m_lLastComplaitTime;
	}

	public long getLastGetRandomPasswordTick() {
		return lastGetRandomPasswordTick;
	}

	public long getLastGetSMSCode() {
		return lastGetSMSCode;
	}

	/**
	 * Asks the service every time and logs each call; the controller keeps no login state of its
	 * own.
	 */
	public int getLoginState() {
		int a_nState = JJServiceInterface.getInstance().askGetLoginState();

		Logger.log("MainController", "getLoginState IN,a_nState = " + a_nState);

		return a_nState;
	}

	/**
	 * startTime is compared with askGetJJTime()/1000, and the difference is treated as seconds.
	 * Example: 3725 s is 62 minutes, giving 1 hour and 2 minutes; the leftover 5 s rounds the
	 * minutes up to 3. Exactly 3600 s gives an hours-only text, and under 60 s gives the "starting
	 * soon" text. A start time of 0 or one already passed returns "".
	 */
	public String getMatchStartPointPrompt(long startTime) {
		String msgStartPoint = "";
		long NumOne = startTime;// 开始时间点
		// 当前时间
		long currentTime = JJServiceInterface.getInstance().askGetJJTime() / 1000;
		// 距离开始的秒数
		int NumPass = (int) (NumOne - currentTime);
		if (NumOne <= 0 || NumPass <= 0) {
			return msgStartPoint = "";
		}

		int MinuteNum = NumPass / 60;
		if (MinuteNum > 0) {
			int temphour = MinuteNum / 60;
			int tempdays = temphour / 24;

			int minute = MinuteNum - temphour * 60;
			int hour = temphour - tempdays * 24;
			
			msgStartPoint = "比赛将在";
			if (tempdays > 0) {
				msgStartPoint = msgStartPoint + tempdays + "天";
			}
			if (hour > 0) {
				msgStartPoint = msgStartPoint + hour + "小时";
			}
			if (minute > 0) {
				// Rounding up happens only when the minute part is above 0, so 3605 s drops the 5
				// seconds and shows 1 hour.
				if ((NumPass % 60) != 0) {
					minute += 1;
				}
				msgStartPoint = msgStartPoint + minute + "分钟";
			}
			msgStartPoint = msgStartPoint + "后开始！";
		} else {
			msgStartPoint = "" + "比赛即将开始！";
		}
		return msgStartPoint;
	}

	public String getMobileRegisterNickName() {
		return mobileRegisterNickname;
	}

	public String getMobileRegisterNo() {
		return mobileRegisterNo;
	}

	public String getMobileRegisterPW() {
		return mobileRegisterPW;
	}

	public String getMobileRegisterPWR() {
		return mobileRegisterPWR;
	}

	public String getMobileRegisterSMSCode() {
		return mobileRegisterSMSCode;
	}

	/**
	 * Returns null when the queue is empty, as poll does.
	 */
	public IJJEvent getMsg() {
		if (msgQueue != null) {
			return (IJJEvent) msgQueue.poll();
		}
		return null;
	}

	/**
	 * Timestamp slot 1 is for messages. A null or empty stamp is sent as 0. A non-numeric stamp
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public void getMsgByLua() {
		// The user info is dereferenced without a check, so this call needs a user whose info the
		// service already holds.
		UserInfoBean userinfobean = JJServiceInterface.getInstance()
				.askGetUserInfo();
		GetMsgRequest message = new GetMsgRequest();
		message.setUserId(userinfobean.getUserID());
		String stamp = JJServiceInterface.getInstance().askGetTimeStamp(1);
		if (stamp != null && !"".equals(stamp)) {
			message.setTimeStamp(Integer.valueOf(stamp));
		} else {
			message.setTimeStamp(0);
		}
		JJServiceInterface.getInstance().askCommonHttpReqByLua(
				JJUtil.getGameID(), message);
	}

	public boolean getMsgTypeLogin() {
		return m_bMsgTypeLogin;
	}

	public boolean getNeedAutoRelogin() {
		return m_bNeedAutoRelogin;
	}

	/** 手机相关需求 **/
	public boolean getNeedPromptNoRegBind(){
		Logger.log("MainController", "getNeedPromptNoRegBind, needPromptNoRegBind="+needPromptNoRegBind);
		return needPromptNoRegBind;
	}
	
	public boolean getNeedReqRoarInfo() {
		return m_bNeedReqRoarInfo;
	}

	public boolean getNeedShowNewGuide() {
		if(Logger.enabled){
			Logger.log("MainController", "getNeedShowNewGuide IN, m_bNeedShowNewGuide="+m_bNeedShowNewGuide);
		}
		return m_bNeedShowNewGuide;
	}

	public boolean getNeedShowNote() {
		if(Logger.enabled){
			Logger.log("MainController", "getNeedShowNote IN, m_bNeedShowNote="+m_bNeedShowNote);
		}
		return m_bNeedShowNote;
	}

	public boolean getNeedStart() {
		return m_bNeedStartNet;
	}

	public String getNormalRegisterLoginName() {
		return normalRegisterLoginName;
	}

	public String getNormalRegisterNickname() {
		return normalRegisterNickname;
	}

	public String getNormalRegisterPW() {
		return normalRegisterPW;
	}

	public String getNormalRegisterPWR() {
		return normalRegisterPWR;
	}

	public String getNormalRegisterVerify() {
		return normalRegisterVerify;
	}

	/**
	 * Sends the note request through the script channel; in game-in-lobby mode on a lobby-and-lord
	 * build it is routed to game 1001.
	 */
	public void getNoteByLua() {
		GetNoteRequest getnoterequest = new GetNoteRequest();
		getnoterequest.setGameId(JJUtil.getGameID());
		// Timestamp slot 0 is for notes, with the same fallback to 0 as getMsgByLua.
		String stamp = JJServiceInterface.getInstance().askGetTimeStamp(0);
		Logger.log("MainController", "getNoteByLua stamp is "
				+ stamp);
		if (stamp != null && !"".equals(stamp)) {
			getnoterequest.setTimeStamp(Integer.valueOf(stamp));
		} else {
			getnoterequest.setTimeStamp(0);
		}
		
		int gameID = JJUtil.getGameID();
		// 如果从游戏里返回大厅，游戏ID要判断下
		if (JJUtil.isLobbyAndLord() && isAtGameInLobbyMode()) {
			gameID = 1001;
		}
		JJServiceInterface.getInstance().askCommonHttpReqByLua(
				gameID, getnoterequest);
	}

	public boolean getOnclickBackCheck() {
		return m_OnclickBackCheck;
	}

	public int getOwnRankingTotalRank() {
		return m_nOwnTotalRank;
	}

	public int getOwnRankingTotalScore() {
		return m_nOwnTotalScore;
	}

	public RankActivity getRankActivity() {
		return m_RankActivity;
	}

	public String getRankingDate() {
		return m_nRankingDate;
	}

	/** 获取当前排行榜所属gameId **/
	public int getRankingGameId() {
		return m_nRankingGameId;
	}

	public String getRankingNickname() {
		return m_strRankingNickname;
	}

	public int getRankingTotalRank() {
		return m_nTotalRank;
	}

	public int getRankingTotalScore() {
		return m_nTotalScore;
	}

	public int getRankingType() {
		return m_nRankingType;
	}

	public int getRankingUserId() {
		return m_nRankingUserId;
	}

	public List getReConnectMatchList() {
		return reConnectMatchList;
	}

	public boolean getRegisetFinishNeedLoginFlag() {
		return m_nRegisterOKNeedLoginFlag;
	}

	public boolean getRegisetFinishNotCheckMJJ() {
		return m_bCheckMJJ;
	}

	public int getReplyPostId() {
		return m_nReplyPostId;
	}

	public RoarActivity getRoarActivity() {
		return m_RoarActivity;
	}

	public DetailImgShowController getRoarImgActivity() {
		return m_RoarImgActivity;
	}

	/**
	 * 离线登录获取云存储子帐号和token
	 */
	public void getRoarOfflineCloudReq() {

		// Runs only when the service reports flag 1 for this game and both the sub-account and its
		// token are set; CCPConfig properties are loaded only after that check.
		if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(
				JJUtil.getGameID())) {

			if (null == CCPConfig.Sub_Account
					|| (null == CCPConfig.Sub_Token)) {
				Logger.log("MainController",
						"getRoarOfflineCloudReq IN (null == CCPConfig.Sub_Account)||((null == CCPConfig.Sub_Token))");
				return;
			}
			CCPConfig.initProperties(m_Context);
			RoarCloudRequest oRequest = new RoarCloudRequest();
			oRequest.setType(1);
			oRequest.setSubAccount(CCPConfig.Sub_Account);
			oRequest.setSubToken(CCPConfig.Sub_Token);

			JJServiceInterface.getInstance().askCommonHttpReq(
					JJUtil.getGameID(), oRequest);
		}
	}

	/** 已选信令参赛ID **/
	public int getSelectTableTourneyId() {
		return m_SelectTableTourneyId;
	}

	public String getSendFlowerRankingDate() {
		return m_nSendFlowerRankingDate;
	}

	/** 获取信号值 
	 * 0：WiFi，1：流量**/
	public int getSignalStrength(int _type) {
		// Types other than 0 and 1 return 0.
		int signalStrength = 0;
		if (_type == 0) {
			signalStrength = m_nWIFIStrength;
		} else if (_type == 1) {
			signalStrength = m_nGsmStrength;
		}

		return signalStrength;
	}

	public byte[] getStartGameClientMsg() {
		return startgameclientmsg;
	}

	public int getStartMode() {
		return startMode;
	}
	public StartGameParam getStartParam() {
		return m_StartGameParam;
	}
	public AutoUpdateEvent getUpdateEvent() {
		if(Logger.enabled){
			Logger.log("MainController", "getUpdateEvent IN, m_UpdateEvent="+m_UpdateEvent);
		}
		return m_UpdateEvent;
	}

	/**获取CODE**/
	public int getVersionCode() {
		// Stays 1 if the package lookup fails.
		int nVersionCode = 1;
		try {
			PackageInfo info = m_Context.getPackageManager().getPackageInfo(
					m_Context.getPackageName(), 0);
			nVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return nVersionCode;
	}

	public ViewStack getViewStack() {
		return m_ViewStack;
	}

	/**
	 * Must run before anything that uses m_Context, m_App or resources. Collection builds always
	 * start on game 1001 whatever the build reports; MsgController receives the build's game
	 * controller here, and game and match messages go to it.
	 */
	public void init(JJApplication app) {
		Logger.log("MainController", "init IN");
		m_App = app;
		m_Context = m_App;
		m_Res = m_App.getResources();
		m_nActiveGameId = JJUtil.getGameID();
		// 集合版默认从1001进入
		if (JJUtil.isLordCollection()) {
			m_nActiveGameId = 1001;
		}
		m_nLastLoginUserID = 0;
		// the game and match messages go to the table controllers by game id
		MsgController.setGameController(JJUtil.getGameController());
	}

	public boolean isAtGameInLobbyMode() {
		return m_bAtGameInLobbyMode;
	}

	public boolean isG10086LibLoaded() {
		return m_bIsG10086LibLoaded;
	}

	/**
	 * Login state 2 is the one this controller treats as logged in, for example when deciding
	 * whether to auto re-login.
	 */
	public boolean isLogin() {
		return (2 == getLoginState());
	}

	public boolean isMsgShowed() {
		return bIsMsgShowed;
	}

	public boolean isNoAction() {
		return m_bNoAction;
	}

	/**
	 * @return 奇虎360登陆
	 */
	public boolean isQihooLogin() {
		return m_bQihooLogin;
	}

	public boolean isRegisterSuc() {
		return registerSuc;
	}

	/**
	 * @return 是否显示更多游戏
	 * */
	public boolean isShowMoreGame() {
		return showMoreGame;
	}

	public boolean isShowNounExplain() {
		return bShowNounExplain;
	}

	/**
	 * True only when the top view is one of ids 300 to 303; a dropped link then does not schedule
	 * a reconnect.
	 */
	public boolean isSingleMode() {
		boolean ret = false;
		ViewController topView = m_ViewStack.getTop();
		if (topView != null) {
			if (topView.getIdentifier() == 300
					|| topView.getIdentifier() == 301
					|| topView.getIdentifier() == 303
					|| topView.getIdentifier() == 302) {
				ret = true;
			}
		}
		Logger.log("MainController", "isSingleMode, ret=" + ret);
		return ret;
	}

	/**
	 * @return 是否切换账号
	 */
	public boolean isSwichAccount() {
		return isSwichAccount;
	}

	/**
	 * Local state goes to 0 first, which also discards queued StartGameEvents, before the service
	 * is asked to log out.
	 */
	public void logout() {
		setLoginState(0);
		JJServiceInterface.getInstance().askLogout();
	}

    // Logged size is the payload length plus fixed header bytes (24 + 44)
    public void msgTrafficStatictics(LobbyAckMsg ackBase, byte[] data, int msgCode)
    {
        // Nothing is computed unless traffic statistics are enabled, the ack exists and carries no
        // error. HTTP acks are recognised by kind, and JSON ones by their parsed type. Other acks
        // count only when they are neither match nor tourney acks and are ECA or Hbase kinds. A
        // recognised message stores payload plus 68 header bytes: a 100-byte payload records 168.
        if (!Logger.trafficStatEnabled)
        {
            return;
        }

        if (ackBase == null)
        {
            return;
        }

        if(ackBase.hasError())
            return;

        if(ackBase.hasHttpAck())
        {
            HttpAckMsg httpAck = ackBase.getHttpAck();

            if(httpAck!=null)
            {
                if (httpAck.hasWareInfoAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  服务器返回物品详情: WareinfoAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }

                else if (httpAck.hasComposeInfoAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  服务器合成炉消息: ComposeinfoAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }

                else if (httpAck.hasAccountStatementAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  帐单列表: GetaccountstatementAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }

                else if (httpAck.hasWareExchangeGoldInquiryAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  查询是否可兑换金币: WareexchangegoldinquiryAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }
                else if (httpAck.hasJsonAck())
                {
                    JsonAckMsg cBean1 = httpAck.getJsonAck();
                    if(cBean1!=null)
                    {
                        // Both the type code and the parsed ack are computed up front; codes 1 to
                        // 46 all fall under the first label, and only other codes reach the
                        // instanceof checks.
                        int ret = AckTypeResolver.getAckType(cBean1.getContent());
                        AckBase resultAck = AckTypeResolver.parseAck(cBean1.getContent());

                        if (ret > 0 && ret < 47)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  排行榜规则: RankingRuleHttpAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGetAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  获取咆哮内容: CPRoarGetAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarUserInfoAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  个人的咆哮数据: CPRoarGetUserInfoAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupListAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群，我的咆吧、咆吧排行、添加咆吧: CPRoarGetGroupListAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupCommonAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群群组相关: CPRoarGroupCommonAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupMemberListAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群，成员列表: CPRoarGetMemberListAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupDetailAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群信息: CPRoarGetGroupInfoAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof TopicAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  活动: CPGetTopicAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupSdkCloudAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆哮云通讯注册相关信息: CPRoarGetSdkCloudAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGetAppConfigAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  云通讯注册配置相关: CPRoarGetAppConfigAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarOfflineCcpAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群信息: CPRoarGetOfflineCloudAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof GetHeadImgAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  获取头像: CPHeadImgAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof GetMoreGameAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  获取更多游戏: CPGetMoreGameAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                    }
                }
            }
        }
        else if(!ackBase.hasMatchAck() && !ackBase.hasTourneyAck())
        {
            if(ackBase.hasEcaAck())
            {
                EcaAckMsg eack = ackBase.getEcaAck();

                if(eack!=null)
                {
                    if(eack.hasComposeAck())
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", "  消息(app)- ECAComposeAck合成炉: EcacomposeAckMsg index=" + msgCode + " info Leng = "
                                        + (data.length + 24 + 44)
                                        + "字节");
                    }
                    else if (eack.hasFsmStateAck())                // FSM
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-  任务相关FSM: GetFSMStateAck index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasFsmSignAck())                 // FSMSign
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)- 任务相关FSM: GetFSMSignAck index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasObjStateAck()) // Getobjstate
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-   GetobjstateAckMsg index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasRuleFinishAck()) // RuleFinish
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", "  消息(app)-  RuleFinishAck index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasPushProgressReq())
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-   PushprogressReqMsg index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }
                }
            }
            else if(ackBase.hasHbaseAck())
            {
                HbaseCommonMsg hmsg = ackBase.getHbaseAck();
                if(hmsg!=null)
                {
                    if(hmsg.hasScoreTechRepAck())
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-   Hbase相关消息，服务器返回赛事列表与玩家技术统计  index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }
                }
            }
        }

    }

    /**
     * Logs an error instead of failing when the stack is empty.
     */
    public void onActive()
    {
        ViewController uVC = m_ViewStack.getTop();
        if (uVC != null)
        {
            uVC.onActive();
        }
        else
        {
            Logger.error("MainController", "onActive IN, Don't get any view !!!");
        }
    }

    /**
     * Runs its setup only on the first launch after process start or after finish. The TYPE extra
     * picks the start mode without regard to letter case, and a GAMEID extra that is not a number
     * is ignored. Mode 1 or 2 opens view 201, mode 3 opens view 202, and the default pushes an
     * entry screen directly, without going through onChangeView.
     */
    public void onActivityInitialCreate(Intent intent)
    {
        Logger.info("MainController", "onActivityInitialCreate IN, m_bFirstLaunch=" + m_bFirstLaunch + ", intent=" + intent);
        if (m_bFirstLaunch)
        {
            // 页面参数解析
            m_bUsable = true;

            m_bFirstLaunch = false;
            setStartMode(0);
            if (null != intent)
            {
                String type = intent.getStringExtra("TYPE");
                Logger.info("MainController", "onActivityInitialCreate IN, type=" + type);
                if ("Lobby".equalsIgnoreCase(type))
                {
                    setStartMode(1);
                }
                else if ("Game".equalsIgnoreCase(type))
                {
                    setStartMode(2);
                }
                else if ("ANONYM".equalsIgnoreCase(type))
                {
                    setStartMode(3);
                }

                String gameId = intent.getStringExtra("GAMEID");
                Logger.info("MainController", "onActivityInitialCreate IN, gameId=" + gameId);
                if (null != gameId)
                {
                    try
                    {
                        setActiveGameId(Integer.valueOf(gameId));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            Logger.info("MainController", "onActivityInitialCreate, startMode=" + startMode);

            switch (startMode)
            {
                case 1: // 大厅
                {
                    askChangeView(201);
                    break;
                }
                case 2: // 游戏
                {
                    askChangeView(201);
                    // Start mode 2 is set only from a non-null intent, so reading the MSG extra
                    // here cannot meet a null intent.
                    startgameclientmsg = intent.getByteArrayExtra("MSG");
                    break;
                }
                case 3: // 匿名登陆
                {
                    askChangeView(202);
                    break;
                }
                default:
                {// 默认，进入登陆界面
                    // 如果是话费直达登陆方式，则调用话费登陆界面
                    if (JJUtil.isG10086Direct(m_Context))
                    {
                        m_ViewStack.push(new CmccWelcomeViewController(m_Context, this));
                    }
                    else
                    {
                        //只有启动样式不是用外部参数传入的情况下才创建选择方案的界面
                        m_ViewStack.push(new JJFYSelectGameController(m_Context, this));
                    }
                    break;
                }
            }

            // 云存储初始化
            YunStorageManager.getInstance().start_service(MainController.getInstance().getActivity(), this, 2);

            // The group check runs 10 ms later and the draw runnable 15 s later, both on the
            // shared handler, after the first view is in place.
            getHandler().postDelayed( new GroupTakeOutCheck(this),10);

            getHandler().postDelayed( new DrawRunnable(this), 15000);

            HeadImgData.getInstance().init(getActivity());

            ParamData.getInstance().init();

            UpdateTourneyDataThread.getInstance().init();
        }
    }

    /**
     * Only request codes 5554 and 888 are handled; a missing result intent counts as failure,
     * otherwise the "succ" boolean extra decides which message is shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 5554 || requestCode == 888)
        {
            // 启动短支付后的返回，在这里使用标志来标记成功失败。
            if (null == data)
            {
                JJUtil.prompt(m_Context, "支付失败", Toast.LENGTH_LONG);
            }
            else
            {
                Bundle bundle = data.getExtras();
                if (bundle.getBoolean("succ"))
                {
                    JJUtil.prompt(m_Context, "支付成功", Toast.LENGTH_LONG);
                }
                else
                {
                    JJUtil.prompt(m_Context, "支付失败", Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * The top view gets the first chance to consume the back key; only when it returns false is
     * the stack popped.
     */
    public void onActiviyBackPressed()
    {
        Logger.info("MainController", "onActiviyBackPressed IN, m_Activity=" + m_Activity);
        if (null != m_Activity)
        {
            int nSize = m_ViewStack.size();
            Logger.info("MainController", "onActiviyBackPressed IN, m_ViewStack.size()=" + nSize);
            if (nSize > 0)
            {
                if (!m_ViewStack.getTop().onBackPressed())
                {
                    askReturnUpper();
                }
            }
        }
    }

    /**
     * Notes and messages share one dialog, so both ids are closed. The post id is stored for the
     * feed screen, and the info-request flag is off only during the stat report and the screen
     * launch.
     */
    @Override
    public void onClickMsgCheck(int a_nMsgId)
    {
        askDestroyDialog(DIALOG_ID_NOTE);
        askDestroyDialog(DIALOG_ID_MSG);

        setNeedReqRoarInfo(false);
        setReplyPostId(a_nMsgId);
        RoarActivity.sendRoarUserStatReq("roar_personalmsg",1,null);
        getInstance().startRoarActivity(0);
        setNeedReqRoarInfo(true);
    }

    /**
     * Type 0 closes the shared dialog and moves the prompt chain on; other types do nothing here.
     */
    @Override
    public void onClickNoteAndMsgView(int a_nType)
    {
        if (Logger.debugEnabled)
        {
            Logger.info("MainController", "onClickNoteAndMsgView IN, a_nType=" + a_nType);
        }
        switch (a_nType)
        {
            case 0:
            {
                askDestroyDialog(DIALOG_ID_NOTE);
                askDestroyDialog(DIALOG_ID_MSG);
                sendMsgNoteDialogDismiss();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the silver-leaf prompt before opening view 25, so the dialog is not left over the new
     * screen.
     */
    @Override
    public void onClickSeeBtn()
    {
        askDestroyDialog(DIALOG_ID_FIRST_SILVER_LEAF);
        MainController.getInstance().askChangeView(25);
    }

	/**
	 * Dispatches on the event's class through one if/else chain, so an event is handled by the
	 * first branch it matches. Events no branch claims go to view 100 if it exists. The method
	 * calls itself with a ProductInfoChangedEvent after a disconnect.
	 */
	public void onEvent(IJJEvent e) {
		if (Logger.DEBUG) {
			Logger.debug("MainController", "onEvent IN, e is " + e);
		}
		if (e instanceof NetStatusEvent) {
			NetStatusEvent nse = (NetStatusEvent) e;
			// 断开网络
			if (nse.getStatus() == 3) {
				// Auto re-login is requested only if the user was not timed out for idleness, was
				// logged in (state 2) and the server did not send a terminate notice. m_bConnected
				// still holds its old value here, because setConnected runs at the end of this
				// branch, so the prompt can tell a broken link from one that never came up.
				setNeedPromptNoRegBind(false);
				if (!isNoAction() && getLoginState() == 2 && !m_bTerminate) {
					Logger.debug("MainController", "!isNoAction() && getLoginState() == JJService.STATE_LOGIN && !m_bTerminate");
					setNeedAutoRelogin(true);
				}
				m_bTerminate = false;
				setLoginState(0);
				if (getConnected()) {
					JJUtil.prompt(m_Context, m_Context.getString(R.string.net_status_break));
				} else {
					JJUtil.prompt(m_Context, m_Context.getString(R.string.net_status_timed_out));
				}
				finishRoarActivity();
				finishRankActivity();

				// Login-style screens refresh themselves; lobby builds either let view 200 or 204
				// handle the drop or return to view 200. Other builds reconnect after a second in
				// normal mode, unless a single-player view is on top, and exit in the other start
				// modes.
				ViewController vc = m_ViewStack.getTop();
				// 在登录页面需要刷新页面
				if (vc != null && (vc instanceof LoginInputController || vc instanceof JJLoginViewController)) {
					vc.handleEvent(e);
				}
				else if (vc != null && vc instanceof SwitchAccountViewController) {
					vc.handleEvent(e);
				}
				else if (vc != null && vc instanceof WelcomeController) {
					// 欢迎页面不处理
				}
				else if (JJUtil.isLobby()) {
					if (vc != null && (vc.getIdentifier() == 200 || vc.getIdentifier() == 204)) {
						vc.handleEvent(e);
					} else {
						onChangeView(200);
					}
				}
				else {
					if (startMode == 0) {
						if (!isSingleMode()) {
							// 延迟1秒后执行
							getHandler().postDelayed(new ReconnectRunnable(this), 1000);
						}
					} else {
						onExitApp();
					}
				}
			}
			// 网络连接正常
			else if (nse.getStatus() == 1) {
				// On connect, rank data is set up for the build's game id and ranking rules are
				// requested for the active game id, then the feed config is fetched; only
				// register, login and account-switch views on top are told.
				MainController.getInstance().setRegisterSuc(false);
				setConnected(nse.isConnected());
				
				setNeedAutoRelogin(false);
				// 初始化排行相关数据
        		RankDataAdapter.getInstance().init(m_Context
        				, 0
        				, AppConfig.getRankDataKey(m_Context)
        				, JJUtil.getGameID());
        		
        		// 获取排行规则
        		updateRankingRuleReq(m_nActiveGameId);
        		
        		getRoarGroupCcpAppConfigReq();
        		
				ViewController vc = m_ViewStack.getTop();
				if (vc instanceof MobileRegisterViewController
						|| vc instanceof NormalRegisterViewController
						|| vc instanceof JJLoginViewController
						|| vc instanceof SwitchAccountViewController) {
					vc.handleEvent(nse);
				}

			}
			else if (nse.getStatus() == 2) {
				setLoginState(0);
				ViewController vc = m_ViewStack.getTop();
				if (vc instanceof LoginInputController || vc instanceof SwitchAccountViewController) {
					vc.handleEvent(e);
				}
			}
			// Any status without a connection resets the once-per-connection topic check and marks
			// every signed-up tourney's product status 0. It then sends one type-2 change event so
			// that views refresh, and clears the checked product and match and task data.
			if (!nse.isConnected()) {
				m_lLastCheckTopic = 0;
				Map<Integer, ?> signupedList = MatchDataContainer.getInstance().getSignupedMatchs();
				if (signupedList != null && signupedList.keySet() != null && signupedList.keySet().size() > 0) {
					ProductInfoChangedEvent productInfoChangedEvt = new ProductInfoChangedEvent(2);
					Iterator<Integer> iter = signupedList.keySet()
							.iterator();
					while (iter.hasNext()) {
						Integer tourneyID = iter.next();
						ProductInfo productInfo = LobbyTourneyData.getInstance().getProductInfoByTourneyId(tourneyID);
						if (productInfo != null) {
							productInfo.setStatus(0);
						}
						productInfoChangedEvt.addTourneyId(tourneyID);
					}
					onEvent(productInfoChangedEvt);
				}
				LobbyTourneyData.getInstance().clearCheckedProductInfo();
				MatchDataContainer.getInstance().reset();
				JJTaskData.getInstance().reset();
			}
			setConnected(nse.isConnected());
		}
		// 推送消息
		else if (e instanceof GetPushEvent) {
			// Push events only hand scheduling to PushManager; no view is told.
			PushManager.getInstance(m_Context).schedule();
		}
		// 版本升级及加载状态
		else if (e instanceof AutoUpdateEvent || e instanceof LoadingStateEvent) {
			// Update events are stored in AppUpdateController whichever view is on top; in lobby
			// builds loading state 2 also refreshes the game and match configs.
			if (e instanceof AutoUpdateEvent) {
				AppUpdateController.getInstance().setUpdateEvent((AutoUpdateEvent)e);
			}
			if (JJUtil.isLobby() && e instanceof LoadingStateEvent && ((LoadingStateEvent) e).getState() == 2)
			{
				JJGameSpcAPI.hallUpdateGameConfig();
				JJGameSpcAPI.hallUpdateMatchsConfig();
			}
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof WelcomeController || vc instanceof AboutViewController
					|| vc instanceof LoginInputController)) {
				vc.handleEvent(e);
			}
		}
		// 进度
		else if(e instanceof DownloadFileProgressEvent){
			AppUpdateController.getInstance().handleEvent(e);
		}
		// 获取验证码
		else if (e instanceof GetVerifyCodeEvent) {
		    // This branch and the four after it forward registration replies only to a register
		    // view on top; if the user has left that screen, the reply is dropped.
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 验证账号是否已经存在
		else if (e instanceof VerifyLoginnameEvent) {
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 验证昵称是否已经存在
		else if (e instanceof VerifyNicknameEvent) {
			ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 注册事件
		else if(e instanceof RegisterEvent){
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 发送短信验证码
		else if(e instanceof URSSendRegSMSCodeEvent){
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 登录大厅结果
		else if (e instanceof LoginResultEvent
				|| e instanceof EnterLobbyEvent
				|| e instanceof AnonymousBrowseEvent
				|| e instanceof GetAccessTokenEvent
				|| e instanceof TokenErrEvent) {
			// Single-game builds start MatchData for their own game on any login result. A
			// successful login has the service record the credentials and both tokens, so the next
			// start can log in automatically.
			if (e instanceof LoginResultEvent) {
				if (!JJUtil.isLordCollection() && !JJUtil.isLobby()) {
					MatchData.getInstance().init(JJUtil.getGameID());
				}
				LoginResultEvent event = (LoginResultEvent) e;
				if (event.isSuccess()) {
					LoginParam param = JJServiceInterface.getInstance().askGetLoginParam();
					if (param != null) {
						JJServiceInterface.getInstance().askRecordUser(
								param.m_strUserName,
								param.m_strPassword,
								param.m_bRemPwd,
								param.m_bAutoLogin,
								param.m_nMode,
								event.getAccessToken(),
								event.getRefreshToken());
					}
				}
			}
			ViewController vc = m_ViewStack.getTop();
			// 进入大厅事件,第一次进入界面需要重置所有检查点的取值
			if (e instanceof EnterLobbyEvent) {
				// Resets the prompt checks only when the lobby is entered from the login view,
				// then starts the prompt chain.
				if (vc != null && vc instanceof JJLoginViewController) {
					resetAllCheckPromptFlag();
				}
				showPrompt();
			}
			// The top view's class or id decides which screen receives the event; a stack with no
			// top view drops it.
			if (vc == null) {
				// 没有页面时不处理
			}
			else if (vc instanceof LoginInputController
					|| vc instanceof JJLoginViewController
					|| vc instanceof GetBackPasswdViewController) {
				vc.handleEvent(e);
			}
			else if (vc.getIdentifier() == 204) {
				vc.handleEvent(e);
			}
			else if (vc !=null && vc instanceof SwitchAccountViewController) {
				vc.handleEvent(e);
			}
			else if (vc.getIdentifier() == 206) {
				vc.handleEvent(e);
			}
			else if (vc.getIdentifier() == 200) {
				// On view 200 an anonymous-browse event starts a login instead of being forwarded,
				// and lobby builds also force a match refresh.
				if (e instanceof AnonymousBrowseEvent) {
					startLogin();
					if (JJUtil.isLobby()) {
						checkUpdateHallMatchs(JJServiceInterface.getInstance().askGetJJTime());
					}
				} else {
					vc.handleEvent(e);
				}
			}
			else if (vc.getIdentifier() == 202 || vc.getIdentifier() == 201) {
				vc.handleEvent(e);
			}
			
			// Runs only for EnterLobbyEvent, when both the build check and the service's global
			// config flag for this game are true.
			if (e instanceof EnterLobbyEvent
				&& JJUtil.isHao123()
				&& JJServiceInterface.getInstance().askGetGlobalConfigHao123(JJUtil.getGameID()))
			{
				JJUtil.visitHao123();
			}

		}
		else if (e instanceof LcPushAlowSysBoardEvent
				|| e instanceof PlayerAmountChangeEvent
				|| e instanceof ProductInfoChangedEvent
				|| e instanceof SignoutResultEvent
				|| e instanceof SignupAlertEvent
				|| e instanceof SignupRequirementEvent
				|| e instanceof SignupResultEvent
				|| e instanceof MatchTableInfoChangeEvent
				|| e instanceof MatchTablePlayerInfoChangeEvent
				|| e instanceof MatchConfigChangeEvent
				|| e instanceof GrowChangedEvent
				|| e instanceof RequirementCheckedEvent) {
			// In lobby builds view 200 gets player counts wherever it sits in the stack; the
			// checks below may pass the same event to it again when it is also on top.
			if (JJUtil.isLobby() && e instanceof PlayerAmountChangeEvent) {
				ViewController vc = m_ViewStack.get(200);
				if (vc != null) {
					vc.handleEvent(e);
				}
			}
			// 比赛配置发生变化
			if (e instanceof MatchConfigChangeEvent) {
				// Each changed product id refreshes both the lobby product list and the match
				// config; null ids are skipped.
				List<Integer> pList = ((MatchConfigChangeEvent) e).getChangedProductIdList();
				if (pList != null) {
					if (Logger.DEBUG) Logger.debug("MainController", "changedMatchList size = " + pList.size() + ",changedMatchList = "+pList);
					if (pList.size() > 0) {
						for (Integer pId : pList) {
							if (pId != null) {
								LobbyTourneyData.getInstance().modifyProductList(pId);
								MatchData.getInstance().updateMatchConfig(pId);
							}
						}
					}
				}
			}
			// View 55 receives table changes and signup alerts only when it is on top.
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc.getIdentifier() == 55
					&& (e instanceof MatchTableInfoChangeEvent || e instanceof MatchTablePlayerInfoChangeEvent)) {
				vc.handleEvent(e);
			}
			// 报名提醒事件
			if (vc != null && vc.getIdentifier() == 55
					&& e instanceof SignupAlertEvent) {
				vc.handleEvent(e);
			}
			// In lobby builds, view 200 on top takes these five kinds itself, and the
			// type-specific handling below is skipped.
			if (JJUtil.isLobby()
					&& vc != null && vc.getIdentifier() == 200
					&& (e instanceof SignupResultEvent
							|| e instanceof SignupAlertEvent
							|| e instanceof SignoutResultEvent
							|| e instanceof PlayerAmountChangeEvent
							|| e instanceof MatchConfigChangeEvent))
			{
				vc.handleEvent(e);
			}
			// 报名结果
			else if (e instanceof SignupResultEvent) {
				// The progress dialog from signup is closed first. A lobby view on top refreshes
				// its own item, and MatchData refreshes too; views other than game and lobby go
				// through onSignupResult, which also prompts.
				askDestroyDialog(DIALOG_ID_PROGRESS);
				if (vc != null) {
					if (vc instanceof GameViewController) {
						vc.handleEvent(e);
					}
					// 如果当前是大厅页面，更新大厅
					else if (vc instanceof LobbyViewController) {
						SignupResultEvent evt = (SignupResultEvent) e;
						((LobbyViewController) vc).updateMatchDataItem(evt.getTourneyID());
						MatchData.getInstance().updateTourneyData(evt.getTourneyID());
						vc.handleEvent(e);
					}
					else {
						if (vc instanceof TopicViewController) {
							vc.handleEvent(e);
						}
						onSignupResult((SignupResultEvent) e, true);
					}
				}
			}
			// 退报名结果
			else if (e instanceof SignoutResultEvent) {
				askDestroyDialog(DIALOG_ID_PROGRESS);
				if (vc != null) {
					if (vc instanceof GameViewController) {
						vc.handleEvent(e);
					}
					// 如果当前是大厅页面，更新大厅
					else if (vc instanceof LobbyViewController) {
						SignoutResultEvent evt = (SignoutResultEvent) e;
						((LobbyViewController) vc).updateMatchDataItem(evt.getTourneyID());
						MatchData.getInstance().updateTourneyData(evt.getTourneyID());
						vc.handleEvent(e);
					}
				}
			}
			// 更新比赛数据
			else if (e instanceof ProductInfoChangedEvent) {
				// View 3 handles the change when it exists; otherwise type 1 deletes each
				// tourney's MatchData item, type 2 refreshes each one, and other types are
				// ignored.
				vc = m_ViewStack.get(3);
				if (vc != null) {
					vc.handleEvent(e);
				} else {
					ProductInfoChangedEvent productEvt = (ProductInfoChangedEvent) e;
					List<Integer> pList = productEvt.getTourneyIdList();
					switch (productEvt.getType()) {
					case 1: {
						int spID = 0;
						if (pList != null && pList.size() > 0) {
							for (Integer pId : pList) {
								spID = pId.intValue();
								MatchData.getInstance().delMatchItem(spID);
							}
						}
						}
						break;
					case 2: {
						int spID = 0;
						if (pList != null && pList.size() > 0) {
							for (Integer pId : pList) {
								spID = pId.intValue();
								MatchData.getInstance().updateTourneyData(spID);
							}
						}
						}
						break;
					}
				}
			}
			// 报名提示
			else if (e instanceof SignupAlertEvent) {
				// Only a selectable alert gets the dialog, which reads the stored event; otherwise
				// the message is shown briefly.
				askDestroyDialog(DIALOG_ID_PROGRESS);
				SignupAlertEvent evt = (SignupAlertEvent) e;
				// 可选择时弹出对话框
				if (evt.isSlectable()) {
					m_SignupAlertEvent = evt;
					askCreateDialog(DIALOG_ID_SIGNUP);
				}
				// 否则直接提示消息
				else {
					JJUtil.prompt(m_Context, evt.getMessage());
				}
			}
			// 在线人数发生变化
			else if (e instanceof PlayerAmountChangeEvent) {
				// 更新登录界面在线人数信息
				if (vc != null && (vc instanceof LoginInputController || vc instanceof JJLoginViewController)) {
					vc.handleEvent(e);
				}
				else if (vc != null && (vc.getIdentifier() == 202
						|| vc.getIdentifier() == 201)) {
					vc.handleEvent(e);
				}
			}
			// 成长值变化
			else if (e instanceof GrowChangedEvent) {
				// The tourney data refresh is queued as type 2 before any view is told.
				UpdateTourneyDataThread.getInstance().askUpdateByType(2);
				// 刷新登录页面
				if (vc != null && (vc instanceof LoginInputController) || vc instanceof LobbyViewController) {
					vc.handleEvent(e);
				}
			}
			// 获取的比赛需要的数据返回
			else if (e instanceof RequirementCheckedEvent) {
				// Once tourney data exists, the first queued StartGameEvent is replayed and the
				// prompt chain resumes; without it, the events wait for a later check.
				Logger.log("RequirementCheckedEvent isHasTourney is "+LobbyTourneyData.getInstance().isHasTourney());
				// 如果存在比赛，则发重登录
				if (LobbyTourneyData.getInstance().isHasTourney()) {
					doReConnect();
					showPrompt();
				}
				// 如果为登录界面,通知更新数据
				if (vc != null && vc instanceof LoginInputController) {
					vc.handleEvent(e);
				}
			}
		}
		else if (e instanceof StartGameEvent) {
			// A lobby view on top also sees the event before view 100 or 301 handles it.
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof LobbyViewController) {
				vc.handleEvent(e);
			}
			vc = m_ViewStack.get(100);
			Logger.debug("MainController", "StartGameEvent, vc=" + vc);
			if (vc != null) {
				vc.handleEvent(e);
			} else {
				vc = m_ViewStack.get(301);
				if (vc != null) {
					vc.handleEvent(e);
				} else {
					// With no lobby view 3, the game does not always start at once. In
					// lobby-and-lord builds an anonymous user starts immediately, while a
					// registered user has the event queued and is sent to view 201. In other
					// builds a pending login (state 1), or a login (state 2) with no tourney data
					// yet, queues the event for doReConnect.
					boolean startGame = true;
					if (m_ViewStack.get(3) == null) {
						UserInfoBean userInfo = JJServiceInterface.getInstance()
								.askGetUserInfo();
						Logger.debug("MainController", "StartGameEvent, startMode=" + getStartMode() + ", state=" + getLoginState());
						// 地主大厅状态下
						if (JJUtil.isLobbyAndLord()) {
							// 如果是匿名用户
							if (userInfo != null && userInfo.isAnonymouse()) {
								// View 201 is replaced by a new lobby view 3, which then sits
								// under the game view.
								m_ViewStack
										.remove(201);
								m_ViewStack
										.push(m_App.createViewController(3));
								startGame = true;
							}
							// 非匿名用户
							else {
								// The callback is registered for game 1001 and game-in-lobby mode
								// is switched on before the event is queued, so the replay runs
								// with 1001 as the active game.
								JJServiceInterface.getInstance().askRegisterCallback(1001, callback);
								JJServiceInterface.getInstance().askSetActiveGameId(1001);
								seAtGameInLobbyMode(true);
								addStartGameEvent((StartGameEvent) e);
								onChangeView(201);
								startGame = false;
							}

						}
						// 普通模式
						else {
							// Game start mode (2) replaces view 201 with a lobby view just as the
							// anonymous case does, so there is a lobby to return to.
							if (getStartMode() == 2) {
								m_ViewStack.remove(201);
								m_ViewStack.push(m_App.createViewController(3));
								startGame = true;
							}
							else if (getLoginState() == 1) {
								addStartGameEvent((StartGameEvent) e);
								startGame = false;
							}
							if (getLoginState() == 2
									&& !LobbyTourneyData.getInstance().isHasTourney()) {
								addStartGameEvent((StartGameEvent) e);
								startGame = false;
							}
						}
					}
					Logger.debug("MainController", "StartGameEvent, startGame=" + startGame);
					if (startGame) {
						finishRankActivity();
						StartGameEvent evt = (StartGameEvent) e;
						TourneyProductInfo productInfo = LobbyTourneyData
								.getInstance().getProductInfoByTourneyId(
										evt.getTourneyID());
						if (productInfo != null) {
							// Start type 2 marks a game started by the server, as opposed to type
							// 1 from a signup result. The table count (desk) comes from the
							// service's product info, or 0 when that is missing.
							StartGameParam param = new StartGameParam();
							param.m_nStartType = 2;
							param.m_nProductId = evt.getProductID();
							param.m_nTourneyId = evt.getTourneyID();
							param.m_nMatchType = productInfo.getMatchType();
							param.m_nMatchId = evt.getMatchID();
							LobbyTourneyData
									.getInstance()
									.getAppGameIdByTourneyId(evt.getTourneyID());
							ProductInfo pInfo = JJServiceInterface
									.getInstance().askGetProductInfo(
											evt.getProductID());
							if (pInfo != null) {
								param.m_nDesk = pInfo.getDesk();
								Logger.debug("MainController", "Start Game desk="+param.m_nDesk);
							} else {
								Logger.error("MainController", "ERROR: productInfo==null, set desk=0 ");
								param.m_nDesk = 0;
							}
							setStartGameParam(param);
							
							onChangeView(100);
						}

						// A notification is posted when the app is in the background, so the user
						// learns that a match is starting.
						if (getBackground()) {
							JJUtil.notification(m_Context,
									1);
						}
					}
				}
			}
		}
		// 账户更新
		else if (e instanceof UserAccountChangedEvent) {
			// 开始更新网络数据
			UpdateTourneyDataThread.getInstance().askUpdateByType(
					1);
			// Account changes queue data refresh types 1 and 4. Then the matching screen on top is
			// told, and lobby view 3 is told as well whenever it exists.
			UpdateTourneyDataThread.getInstance().askUpdateByType(
					4);
			int nLoginMode = JJServiceInterface.getInstance().askGetLastLoginMode();
			Logger.debug("MainController", "init, loginMode=" + nLoginMode);
			// For login mode 2, when the prompt has not yet been shown and the user holds 2000
			// gold or more (for example 2500), the unregistered-bind prompt is flagged; 1999 gold
			// does not flag it.
			if (nLoginMode == 2
					&& !getConfigManage().getNoRegGoldPrompt()) {
				UserInfoBean userInfoBean = JJServiceInterface.getInstance()
						.askGetUserInfo();
				if (userInfoBean != null
						&& userInfoBean.getGold() >= 2000) {
					setNeedPromptNoRegBind(true);
				}
			}
			ViewController vc = m_ViewStack.getTop();
			// 个人中心界面
			if (vc != null
					&& (vc instanceof PersonalCenterViewController || vc instanceof DrawMoneyViewController)) {
				vc.handleEvent(e);
			}
			else if (vc != null && vc.getIdentifier() == 200) {
				vc.handleEvent(e);
			}
			// 充值处理
			else if (vc != null && (vc instanceof LoginInputController
					|| vc instanceof ChargeViewController
					|| vc instanceof ChargeListViewController)) {
				vc.handleEvent(e);
			}
			if (m_ViewStack.contains(3)) {
				vc = m_ViewStack.get(3);
				if (vc != null) {
					vc.handleEvent(e);
				}
			}
		}
		// 星砾相关
		else if(e instanceof RoarInfoChangedEvent 
				|| e instanceof RoarFeedBackEvent
				|| e instanceof RoarGetUserInfoEvent
				|| e instanceof RoarDeleteEvent
				|| e instanceof RoarGroupChangeInfoEvent
				|| e instanceof RoarGroupCommonEvent
				|| e instanceof RoarApplyGroupEvent
				|| e instanceof RoarGroupMemberChangeInfoEvent
				|| e instanceof RoarGroupDetailInfoEvent
				|| e instanceof RoarGroupSdkCloudEvent) {
			// Feed events go only to the registered feed activity; without one they are dropped.
			if (Logger.DEBUG) Logger.debug("MainController", "handleEvent RoarInfoChangedEvent /RoarFeedBackEvent/RoarGetUserInfoEvent/RoarDeleteEvent/RoarGroupChangeInfoEvent/RoarGroupCommonEvent");
			if (getRoarActivity() != null) {
				getRoarActivity().handleEvent(e);
			}
		}
		// 支付
		else if (e instanceof PayCommonOrderEvent) {
			PayManager.getInstance().handleEvent((PayCommonOrderEvent)e);
		}
		else if (e instanceof ModifyNickNameAckEvent) {
			// 修改昵称
			ViewController vc = m_ViewStack.get(14);
			// View 14 is looked up anywhere in the stack but gets the event only if it is really a
			// ModifyNickNameViewController.
			if (vc != null && vc instanceof ModifyNickNameViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof NotifyNoteUpdate) {
			setNeedShowNote(true);
			showPrompt();
		}
		else if (e instanceof NotifyMsgUpdate) {
			// The lobby or login view on top and the feed activity, if registered, can both
			// receive the same message update.
			ViewController vc = m_ViewStack.getTop();
			
			if (vc != null && (vc instanceof LobbyViewController || vc instanceof LoginInputController)) {
				vc.handleEvent(e);
			}
			
			if(getRoarActivity() != null){
				getRoarActivity().handleEvent(e);
			}
			
		}
		//充值返回
		else if(e instanceof PurchaseCardOrderEvent){
			// When the card-charge screen is no longer on top, the user still gets a short notice
			// that the charge was submitted.
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc instanceof SZFChargeViewController) {
				vc.handleEvent(e);
			}else{
				JJUtil.prompt(getContext(), "充值提交完成，稍候到账！");
			}
		}
		else if (e instanceof WareInfoChangeEvent) {
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof InventoryViewController
				|| vc instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		else if (e instanceof WareComposeEcaAckResultEvent) {
			Logger.debug("MainController", "  app WareComposeEcaAckResultEvent");
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof WareComposeViewController
					|| vc instanceof LobbyViewController
					|| vc instanceof ExchangePrizeViewContrller)){
				vc.handleEvent(e);
			}
			else if (m_LotteryDialog != null && m_LotteryDialog.isShowing()
					&& m_LotteryView != null) {
				// Compose results fall back to the lottery view only while its dialog is showing.
				m_LotteryView.handleEvent(e);
			}
		}
		else if (e instanceof TerminateNotifyEvent) {
			// The flag is set before the message so that the disconnect that follows skips
			// automatic re-login.
			m_bTerminate = true;
			JJUtil.prompt(m_Context,  ((TerminateNotifyEvent) e)
					.getResult());
		}
		else if (e instanceof GetSMSCodeEvent || e instanceof ConvertAwardSubmitEvent) {
			ViewController vc = m_ViewStack.getTop();
			// 兑换奖品详情页面
			if (vc instanceof ExchangePrizeDetailViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof GetAccountStatementEvent) {
			ViewController vc = m_ViewStack.getTop();
			// 出入账查询页面
			if(vc instanceof AccountListViewController){
				vc.handleEvent(e);
			}
		}
		else if(e instanceof ExchangeMoneyQueryEvent || e instanceof ExchangeMoneyActionEvent){
			Logger.debug("MainController", "handle event e="+e);
			// 获取栈顶页面
			ViewController vc = m_ViewStack.getTop();
			Logger.debug("MainController", "handle event vc="+vc);
			// 当前页面执行刷新
			if (vc instanceof ExchangePrizeViewContrller
					|| vc instanceof InventoryViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof CommonDownloadFileProgressEvent) {
			ViewController vc = m_ViewStack.get(200);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof QueryCanStartGameEvent) {
			// With no game view, the service is told the start can go ahead, and builds other than
			// lobby builds exit the app.
			ViewController vc = m_ViewStack.get(100);
			if (vc != null) {
				vc.handleEvent(e);
			} else {
				JJServiceInterface.getInstance().askQueryStartGame(true);
				if (!JJUtil.isLobby()) {
					Logger.debug("MainController", "-----call exit app----");
					onExitApp();
				}
			}
		}
		// 提现
		else if (e instanceof InquiryDrawMoneyEvent || e instanceof DrawMoneyEvent) {
			// View 45 is looked up anywhere in the stack, not only on top.
			ViewController vc = m_ViewStack.get(45);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		// 微游戏排行相关
		else if(e instanceof WoRankChangedEvent){
			WoManager.getInstance().submitRank();
		}
		else if (e instanceof SingleAckEvent) {
			ViewController vc = m_ViewStack.get(301);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		// 获取头像
		else if (e instanceof GetHeadImgEvent) {
			Logger.debug("MainController", "  onEvent GetHeadImgEvent");
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof PersonalCenterViewController || vc instanceof LoginInputController)) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof CommonWebAckEvent) {
			Logger.debug("MainController", "--CommonWebAckEvent--");
			// Any reply type is forwarded to the password, match-card or bind view on top; only
			// type 0 also updates the user's info.
			UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
			// the answer to askIsBindMobile
			if (((CommonWebAckEvent) e).getType() == 0 && user != null) {
				user.setBindMobile(((CommonWebAckEvent) e).isSuccess());
			}
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof GetBackPasswdViewController
					|| vc instanceof GetJoinMatchCardViewController || vc instanceof BindMobileViewController)){
				vc.handleEvent(e);
			}
		}
		else if (e instanceof GetRandomPWEvent) {
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc instanceof JJLoginViewController){
				vc.handleEvent(e);
			}
		}
		else if (e instanceof TGPDataChangeEvent) {
			// 任务进度数据变化，更新任务数据并刷新任务界面
			TGPDataChangeEvent tgpDataChangeEvt = (TGPDataChangeEvent)e;
			// Task data is updated by FSM id before view 52 is told, so the view reads fresh
			// progress.
			JJTaskData.getInstance().updateTGPDate(tgpDataChangeEvt.getFSMId());
			ViewController vc = m_ViewStack.get(52);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof TGPnewCompOBJEvent) {
			// 任务完成，弹出提示框
			//只有斗地主进程才响应任务完成提示
			if (JJUtil.isLord()) {
				TGPnewCompOBJEvent tgpnewCompOBJEvt = (TGPnewCompOBJEvent)e;
				m_nTaskPromptType = tgpnewCompOBJEvt.getPromptType();
				m_nCurPromptTaskOBJId = tgpnewCompOBJEvt.getOBJId();
				Logger.debug("MainController", "onEvent,TGPnewCompOBJEvent,m_nTaskPromptType = "+m_nTaskPromptType
						+",m_nCurPromptTaskOBJId = "+m_nCurPromptTaskOBJId);
				TaskConfigItem item = JJServiceInterface.getInstance().askGetTaskConfigItem(tgpnewCompOBJEvt.getOBJId());
				if (item != null) {
					// Prompt type 1 increments the per-type count of newly completed tasks and
					// shows the day-login dialog for one FSM id or the completion dialog for all
					// others; type 2 shows the completion dialog without counting.
					if (m_nTaskPromptType == 1) {
						askDestroyDialog(DIALOG_ID_TASK_COMP);
						int n = JJTaskData.getInstance().getTaskNewCompCount(item.getType());
						JJTaskData.getInstance().setTaskNewCompCount(item.getType(), ++n);
						Logger.debug("MainController", "onEvent,TGPnewCompOBJEvent,item FSMId = "+item.getFSMId());
						if (item.getFSMId() == 200111000) {
							askCreateDialog(DIALOG_ID_TASK_DAYLOGIN);
						}else {
							askCreateDialog(DIALOG_ID_TASK_COMP);
						}
					}
					else if (m_nTaskPromptType == 2) {
						askDestroyDialog(DIALOG_ID_TASK_COMP);
						askCreateDialog(DIALOG_ID_TASK_COMP);
					}
				}
			}
		}
		else if (e instanceof TechStatisticsEvent) {
			Logger.debug("MainController", "  onEvent TechStatisticsEvent");
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof PersonalCenterViewController
					|| vc  instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		//头像设置返回
		else if (e instanceof ModifyFigureAckEvent) {
			Logger.debug("MainController", "  onEvent ModifyFigureAckEvent");
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && vc  instanceof PersonalCenterViewController ){
				vc.handleEvent(e);
			}
		}
		//比赛中排名变化
		else if (e instanceof RankInMatchEvent) {
			Logger.debug("MainController", "  onEvent RankInMatchEvent");
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof PersonalCenterViewController || vc
					instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		//道具变化
		else if (e instanceof UserWareChangedEvent) {
			Logger.debug("MainController", "  onEvent UserWareChangedEvent");
			//道具变化，先更新比赛列表数据，再刷新道具背包
			UpdateTourneyDataThread.getInstance().askUpdateByType(
					3);
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof InventoryViewController
					|| vc instanceof ExchangePrizeViewContrller
					|| vc instanceof WareComposeViewController) {
				vc.handleEvent(e);
			}
		}
		//更多游戏相关
		else if(e instanceof GetMoreGameEvent){
			ViewController vc = m_ViewStack.getTop();
			if(vc instanceof MoreGameViewController || vc instanceof LoginInputController || vc instanceof SettingViewController){
				vc.handleEvent(e);
			}
		}
		// 话题更新
		else if(e instanceof TopicUpdateEvent){
			ViewController vc = m_ViewStack.getTop();
			// 当前在大厅 ||  在登录页
			if (vc instanceof LobbyViewController
					|| vc instanceof LoginInputController) {
				vc.handleEvent(e);
			}
		} else if (e instanceof ReceiveChargeSMSEvent) {
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof MobileRegisterViewController
					|| vc instanceof BindMobileViewController) {
			} else if (vc instanceof ExchangePrizeDetailViewController) {
			}
		}
		else if (e instanceof CmccSmsLoginResultEvent) {
			Logger.debug("MainController", "  onEvent CmccSmsLoginResultEvent");
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof CmccSMSViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof GetTicketTempExEvent) {
			// Falls back to view 100 anywhere in the stack when none of the three screens is on
			// top.
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc instanceof LobbyViewController){
				vc.handleEvent(e);
			}else if (vc != null && vc instanceof RealNameAuthenticationViewController){
				vc.handleEvent(e);
			}else if (vc != null && vc instanceof ChargeOtherViewController){
				vc.handleEvent(e);
			}
			else{
				vc = m_ViewStack.get(100);
				if (vc != null) {
					vc.handleEvent(e);
				}
			}
		}
		else if(e instanceof GetSignupMatchStartInfoEvent){
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof LobbyViewController
					|| vc instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		//实名认证
		else if(e instanceof GetRealRegStatusEvent){
			Logger.debug("MainController", "--GetRealRegStatusEvent---");
			int a_nStatus = ((GetRealRegStatusEvent)e).getStatus();
			Logger.debug("MainController", "--a_nStatus=" + a_nStatus);
			// Only status 7 opens the real-name prompt; other statuses are logged and ignored.
			if(a_nStatus == 7){
				askCreateDialog(DIALOG_ID_REAL_NAME_AUTHENTICATION);
			}
		}
		else if(e instanceof ShowSilverLeafPromptEvent){
			Logger.debug("MainController", "--ShowSilverLeafPromptEvent---");
			askCreateDialog(DIALOG_ID_FIRST_SILVER_LEAF);
		}
		else {
			// Any event type not named above reaches view 100 if it exists and is dropped
			// otherwise.
			ViewController vc = m_ViewStack.get(100);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
	}
	
	/**
	 * Closes the note, exchange and signup dialogs, which are not restored later, then deactivates
	 * the top view and destroys its view.
	 */
	public void onInactive() {
		// 关闭某些不能持久存在的弹出框
		askDestroyDialog(DIALOG_ID_NOTE);
		askDestroyDialog(DIALOG_ID_EXCHANGE_PROMPT);
		askDestroyDialog(DIALOG_ID_SIGNUP);
		
		ViewController tmpViewController = m_ViewStack.getTop();
		if (tmpViewController != null) {
			tmpViewController.onInactive();
			tmpViewController.destroyView();
		} else {
			Logger.error("MainController", "onInactive IN, Don't get any view !!!");
		}
	}

	/**
	 * Key events go to the top view; with an empty stack they are reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ViewController vc = m_ViewStack.getTop();
		if (vc != null) {
			return vc.onKeyDown(keyCode, event);
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		ViewController vc = m_ViewStack.getTop();
		if (vc != null) {
			return vc.onKeyUp(keyCode, event);
		}
		return false;
	}

	/**
	 * Login starts from a clean connection: disconnect sets the need-start flag and clears the
	 * connected flag, the state reset drops queued StartGameEvents, and then the service connects
	 * again.
	 */
	public void onLogin() {
		Logger.info("LoginFlow", "onLogin IN");
		getInstance().disconnectNetwork();
		// a login in flight on the dropped connection gets no answer: idle, the next count starts it
		setLoginState(0);
		JJServiceInterface.getInstance().askConnectNetwork();
	}

	public boolean onMenuItemSelected(int featureId) {
		ViewController vc = m_ViewStack.getTop();
		if (vc != null) {
			return vc.onMenuItemSelected(featureId);
		}
		return false;
	}

	@Override
	public void onOperComplete(int i_ActionID, int a_nResult) {

	}

	// 包升级成功后，应刷新支持的游戏列表
	public void onPackageChanged(String a_szPackageName) {
		 // Views 200 and 211 are refreshed wherever they sit in the stack, so installed-game lists
		 // update without becoming the top view.
		 ViewController vc = m_ViewStack.get(200);
		 if(null != vc){
			 JJGameSpcAPI.hallUpdatePackageInfo(vc, a_szPackageName);
		 }
		 
		if (m_ViewStack.contains(211)) {
			 vc = m_ViewStack.get(211);
			 JJGameSpcAPI.hallUpdatePackageInfo(vc, a_szPackageName);
		 }
		
	}

	/**
	 * Marks background, which also restarts the idle clock, and pauses the top view. Only the last
	 * created dialog is looked at, and only ids 3, 4, 5, 7, 8 and 9 are saved for onResume when
	 * still on screen.
	 */
	public void onPause() {
		setBackground(true);
		ViewController tmpViewController = m_ViewStack.getTop();
		if (tmpViewController != null) {
			tmpViewController.onPause();
			tmpViewController.onInactive();
		}

		// 记下仍在显示的弹出框，回到前台时重新创建
		switch (m_createDialogID) {
			case 7:{
				if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}

			}
			break;
			case 3:{
				if (m_promptRecomMatchDialog != null && m_promptRecomMatchDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			}
			break;
			case 4:{
				if (m_comfirmSignupDialog != null && m_comfirmSignupDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			}
			break;
			case 5:{
				if (m_netConfigDialog != null && m_netConfigDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			}
			break;
			case 8:{
				if (m_TaskCompDialog != null && m_TaskCompDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			}
			break;
			case 9:{
				if (m_TaskDayLoginDialog != null && m_TaskDayLoginDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			}
			break;
		default:
			break;
		}

	}



	public boolean onPrepareOptionsMenu(MenuInflater menuInflater, Menu menu) {
		ViewController vc = m_ViewStack.getTop();
		if (vc != null) {
			return vc.onPrepareOptionsMenu(menuInflater, menu);
		}
		return false;
	}

	/**
	 * Restores the active game id on the service (1001 in game-in-lobby mode on lobby builds)
	 * before resuming the top view. Lobby builds then toggle full screen by view type, and the
	 * saved dialog is rebuilt once and the pending id reset to 0.
	 */
	public void onResume() {
		if(JJUtil.isLobby() && isAtGameInLobbyMode()) {
			JJServiceInterface.getInstance().askSetActiveGameId(1001);
		}
		else {
			JJServiceInterface.getInstance().askSetActiveGameId(JJUtil.getGameID());
		}
		
		 setBackground(false);	
		ViewController tmpViewController = m_ViewStack.getTop();
		if (tmpViewController != null) {
			tmpViewController.onResume();
			tmpViewController.onActive();
		}


		if(JJUtil.isLobby()){
			if(tmpViewController instanceof GameViewController || tmpViewController instanceof LobbyViewController || tmpViewController instanceof SwitchViewController){
				JJUtil.requestedFullScreen(getActivity(), true);
			}
			else if(tmpViewController != null && tmpViewController.getIdentifier() == 200){
				JJUtil.requestedFullScreen(getActivity(), false);
			}
		}
		if (m_needShowDialogID != 0) {
			askCreateDialog(m_needShowDialogID);
			m_needShowDialogID = 0;
		}


	}

	/**
	 * The lobby view handles the signup when it exists; otherwise the arguments go in the same
	 * order to signup(TourneyID, a_nSignUpType, a_nServiceID).
	 */
	public void onSignup(int a_nCoin, int a_nPlayId, int a_nSignupId) {
		ViewController tmpViewController = m_ViewStack.get(3);
		if (tmpViewController != null
				&& tmpViewController instanceof LobbyViewController) {
			((LobbyViewController) tmpViewController).onSignup(a_nCoin,
					a_nPlayId, a_nSignupId);
		} else {
			signup(a_nCoin, a_nPlayId, a_nSignupId);
		}

	}

	/**
	 * Logs out first if logged in, then sets mode-5 parameters with the adapter's user id as user
	 * name and its partner id as password text; startLogin later turns that text back into an int.
	 */
	public void qihooLogin(){
		if(getLoginState() == 2){
			logout();
		}
		LoginParam loginParam = new LoginParam();
		loginParam.m_strUserName = QiHooAdapter.getInstance().getPartnerUserId();
		loginParam.m_strPassword = String.valueOf(QiHooAdapter.getInstance().getPartnerId());
		loginParam.m_nMode = 5;
		JJServiceInterface.getInstance().askSetLoginParam(loginParam);
	}
	/**
	 * Stores the new parameters and sets the register-finish flag before logging out, then returns
	 * to view 1.
	 */
	public void reLogin(LoginParam a_loginParam) {
		Logger.info("MainController", "---reLogin username=" + a_loginParam.m_strUserName
				+ ",mode=" + a_loginParam.m_nMode);
		JJServiceInterface.getInstance().askSetLoginParam(a_loginParam);
		setRegisetFinishNeedLoginFlag(true);
		logout();
		askChangeView(1);
	}
	
	/**
	 * Registers the SMS_RECEIVED receiver only once; unregisterReceiveSMSIntent clears the field
	 * so it can be registered again later.
	 */
	public void registerReceiveSMSIntent() {
		Logger.info("MainController", "registerReceiveSMSIntent In");
		if (null == m_IntentReceiver) {
			// 注册广播，监听接收短消息
			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			m_IntentReceiver = new SmsReceiver(this);
			m_App.registerReceiver(m_IntentReceiver, filter);
		}
	}
	
	/**
	 * ACTION_TIME_TICK fires once a minute and is delivered only to receivers registered in code,
	 * so one receiver is registered on the first listener. The list allows the same listener
	 * twice, and unRegisterTimeTick removes one entry per call.
	 */
	public void registerTimeTick(TimeTickListen timeTickListen) {
		m_TimeTickListen.add(timeTickListen);
		if(null == m_TimeTickReceiver) {
			m_TimeTickReceiver = new TimeTickReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			m_App.registerReceiver(m_TimeTickReceiver, filter);
		}
	}
	
	/**
	 * Index 0 is what doReConnect passes after using the head of the list.
	 */
	public void removeReConnectMatch(int m_i){
		if(reConnectMatchList != null && reConnectMatchList.size() > 0)
			reConnectMatchList.remove(m_i);
	}

	public void reset() {
		msgQueue.clear();
	}

	public void seAtGameInLobbyMode(boolean a_bFlag) {
		m_bAtGameInLobbyMode=a_bFlag;
	}

	/**
	 * A null event queues nothing and only signals serviceHandler to run.
	 */
	public void sendEvent(JJEvent event) {
		 if(event!=null){
		 msgQueue.add(event);
		 }
		 serviceHandler.sendEmptyMessage(0);
	}

	public void  sendMobilePhoneInfoMsg(int type){
		
	}
	
	/**
	 * Called on user activity; restarting the clock and clearing the flag stops checkNoAction from
	 * counting this session as idle.
	 */
	public void setActionTime() {
		m_nActionTime = System.currentTimeMillis();
		m_bNoAction = false;
	}

	public void setActiveGameId(int a_nActiveGameId) {
		this.m_nActiveGameId= a_nActiveGameId;
	}

	public void setActivity(Activity a_Activity) {
		m_Activity = a_Activity;
	}

	
	/**
	 * The network check runs on every call, both when going to the background and when coming
	 * back. The call also restarts the action timer, but leaves the no-action flag: the screen
	 * coming back (the feed or the ranking the idle timeout closed) is no action of the user's.
	 */
	public void setBackground(boolean a_bBackground) {		
		if(NetworkUtil.getNetworkType(m_Context) == 40006){
			JJUtil.notification(m_Context, 4);
		}
		m_bBackground = a_bBackground;
		m_nActionTime = System.currentTimeMillis();
	}

	public void setBindNoRegMobile(boolean a_bBindNoRegMobile) {
		bindNoRegMobile = a_bBindNoRegMobile;
	}

	public void setCanCleanHold(boolean a_bCanCleanHold) {
		m_bCanCleanHold = a_bCanCleanHold;
	}

	public void setCheckExchange(boolean a_bCheckExchange) {
		m_bCheckExchange = a_bCheckExchange;
	}

	public void setConnected(boolean a_bConnected) {
		m_bConnected = a_bConnected;

	}
	
	public void setEnterPersonalCenterPrompt(boolean a_bFlag){
		m_bEnterPersonalCenterPrompt=a_bFlag;
	}
	public void setExchangePrizeWareId(int a_nWareId){
		m_nExchangePrizeWareId=a_nWareId;
	}
	
	public void setG10086LibLoaded(boolean a_bIsLoaded) {
		m_bIsG10086LibLoaded = a_bIsLoaded;
	}
	
	public void setG10086LoginState(int a_nLoginState) {
		m_nG10086LoginState = a_nLoginState;
	}

	public void setIsMsgShowed(boolean a_bFlag) {
		this.bIsMsgShowed = a_bFlag;
	}
	

	public void setLastCheckTourneyList(long m_lLastCheckTourneyList) {
		this.m_lLastCheckTourneyList = m_lLastCheckTourneyList;
	}


	public void setLastComplaitTime(long m_lLastComplaitTime) {
		this.m_lLastComplaitTime = m_lLastComplaitTime;
	}
	
	public void setLastGetRandomPasswordTick(long m_lLastGetRandomPasswordTick){
		lastGetRandomPasswordTick = m_lLastGetRandomPasswordTick;
	}

	public void setLastGetSMSCode(long m_lLastGetSMSCode) {
		lastGetSMSCode = m_lLastGetSMSCode;
	}

	public void setLastLoginUserID(int a_nUserId){
		m_nLastLoginUserID = a_nUserId;
	}
	/**
	 * State 0 also discards queued StartGameEvents; the state itself is held by the service.
	 */
	public void setLoginState(int a_nState) {
		Logger.info("MainController", "setLoginState IN, a_nState=" + a_nState);
		if(0 == a_nState){
			clearStartGameEvent();
		}

		JJServiceInterface.getInstance().askSetLoginState(a_nState);
				
	}

	public void setMobileRegisterNickName(String nickName) {
		mobileRegisterNickname = nickName;
	}

	public void setMobileRegisterNo(String mobileNo) {
		mobileRegisterNo = mobileNo;
	}

	public void setMobileRegisterPW(String a_strPW) {
		mobileRegisterPW = a_strPW;

	}

	public void setMobileRegisterPWR(String a_strPWR) {
		mobileRegisterPWR = a_strPWR;

	}

	public void setMobileRegisterSMSCode(String code) {
		mobileRegisterSMSCode = code;
	}

	public void setMsgTypeLogin(boolean a_flag){
		m_bMsgTypeLogin = a_flag;
	}
	public void setNeedAutoRelogin(boolean a_bNeedRelogin) {
		m_bNeedAutoRelogin = a_bNeedRelogin;
	}

	public void setNeedPromptNoRegBind(boolean b) {
		Logger.info("MainController", "setNeedPromptNoRegBind, flag=" + b);
		needPromptNoRegBind = b;
	}

	public void setNeedReqRoarInfo(boolean flag){
		m_bNeedReqRoarInfo = flag;
	} 

	public void setNeedShowNewGuide(boolean a_bFlag) {
		if(Logger.debugEnabled) {
			Logger.info("MainController", "setNeedShowNewGuide IN, a_bFlag=" + a_bFlag);
		}
		m_bNeedShowNewGuide=a_bFlag;
	}

	/**
	 * 设置当用户在大厅界面有公告信息提示时，是否需要显示 具体公告信息
	 * */
	public void setNeedShowNote(boolean a_bFlag) {
		if(Logger.debugEnabled) {
			Logger.info("MainController", "setNeedShowNote IN, a_bFlag=" + a_bFlag);
		}
		m_bNeedShowNote=a_bFlag;
	}

	public void setNeedStart(boolean a_bNeedStart) {
		m_bNeedStartNet = a_bNeedStart;
	}
	
	public void setNormalRegisterLoginName(String loginName) {
		normalRegisterLoginName = loginName;
	}

	public void setNormalRegisterNickname(String nickname) {
		normalRegisterNickname = nickname;
	}

	public void setNormalRegisterPW(String normalRegisterPW) {
		this.normalRegisterPW = normalRegisterPW;
	}

	public void setNormalRegisterPWR(String normalRegisterPWR) {
		this.normalRegisterPWR = normalRegisterPWR;
	}
	
	public void setNormalRegisterVerify(String verifyCode) {
		normalRegisterVerify = verifyCode;
	}
	
	public void setOnclickBackCheck(boolean a_OnclickBackCheck) {
		this.m_OnclickBackCheck = a_OnclickBackCheck;
	}

	public void setOwnRankingTotalRank(int rank) {
		m_nOwnTotalRank = rank;
	}

	public void setOwnRankingTotalScore(int score) {
		m_nOwnTotalScore = score;
	}

	
	public void setQihooLogin(boolean m_bQihooLogin){
		this.m_bQihooLogin=m_bQihooLogin;
	}
	
	/**
	 * Only one rank activity is kept: the old one is finished before being replaced. Dialogs 3 and
	 * 4 are closed because they may belong to the window of another activity.
	 */
	public void setRankActivity(RankActivity a_RankActivity) {
		if(null != m_RankActivity) {
			m_RankActivity.finish();
		}
		m_RankActivity = a_RankActivity;

		askDestroyDialog(DIALOG_ID_RECOM_MATCH_PROMPT);
		askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP);
	}

	/**
	 * Each call returns a new listener bound to this controller.
	 */
	public rankListen setRankListen() {
		return new RankListener(MainController.this);
	}

	public void setRankingDate(String a_strDate) {
		m_nRankingDate = a_strDate;
	}

	public void setRankingGameId(int a_nGameId) {
		m_nRankingGameId = a_nGameId;
	}
	
	
	public void setRankingNickname(String a_strNickname) {
		m_strRankingNickname = a_strNickname;
	}
	
	public void setRankingTotalRank(int rank) {
		m_nTotalRank = rank;
	}
	

	public void setRankingTotalScore(int score) {
		m_nTotalScore = score;
	}
	
	public void setRankingType(int  a_nRankingType ) {
		m_nRankingType = a_nRankingType;
	}
	
	public void setRankingUserId(int uid) {
		m_nRankingUserId = uid;
	}

	public void setRegisetFinishNeedLoginFlag(boolean flag) {
		m_nRegisterOKNeedLoginFlag = flag;
	}

	public void setRegisetFinishNotCheckMJJ(boolean needCheckFlag) {
		m_bCheckMJJ = needCheckFlag;
	}

	public void setRegisterSuc(boolean a_bRegSuc) {
		registerSuc = a_bRegSuc;
	}

	public void setReplyPostId(int a_nPostId){
		m_nReplyPostId = a_nPostId;
	}

	/**
	 * Like setRankActivity, finishes the old feed activity and closes dialogs 3 and 4, which are
	 * built on the feed activity when it exists.
	 */
	public void setRoarActivity(RoarActivity a_RoarActivity) {
		if (this.m_RoarActivity != null) {
			m_RoarActivity.finish();
		}
		this.m_RoarActivity = a_RoarActivity;
		askDestroyDialog(DIALOG_ID_RECOM_MATCH_PROMPT);
		askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP);
	}

	public void setRoarEditContent(RoarEditContent roarEditContent) {
		this.roarEditContent = roarEditContent;
	}

	public void setStartMode(int mode) {
		startMode = mode;
	}

	public void setRoarImgActivity(DetailImgShowController roarImgActivity) {
		// 关闭之前的
		if (m_RoarImgActivity != null) {
			m_RoarImgActivity.finish();
		}

		m_RoarImgActivity = roarImgActivity;
		askDestroyDialog(DIALOG_ID_RECOM_MATCH_PROMPT);
		askDestroyDialog(DIALOG_ID_COMFIRM_SIGNUP);
	}

	public void setSelectTableTourneyId(int a_nSelectTableTourneyId) {
		m_SelectTableTourneyId = a_nSelectTableTourneyId;
	}

	/**
	 * 设置送鲜花排行榜日期
	 * 
	 * @param a_nDate
	 */
	public void setSendFlowerRankingDate(String a_nDate) {
		m_nSendFlowerRankingDate = a_nDate;
	}

	public void setShowMoreGame(boolean showMoreGame) {
		this.showMoreGame = showMoreGame;
	}

	public void setShowNounExplain(boolean bShowNounExplain) {
		this.bShowNounExplain = bShowNounExplain;
	}

	public void setStartGameParam(StartGameParam startGameParam) {
		m_StartGameParam = startGameParam;
	}

	public void setSwichAccount(boolean isSwichAccount) {
		this.isSwichAccount = isSwichAccount;
	}

	public void setUpdateEvent(AutoUpdateEvent updateEvent) {
		m_UpdateEvent = updateEvent;
	}
	
	/**
	 * 显示CM退出界面
	 */
	public void showCMExitView() {
		askChangeView(43);
	}

	/**
	 * 重新弹出下注抽奖对话框
	 */
	public void showLottery() {
		// Destroying first makes askCreateDialog build a new dialog and LotteryView.
		askDestroyDialog(DIALOG_ID_LOTTERY);
		askCreateDialog(DIALOG_ID_LOTTERY);
	}

	public void unregisterReceiveSMSIntent() {
		if (Logger.isDebug) {
			Logger.debug("MainController", "unregisterReceiveSMSIntent m_IntentReceiver = " + m_IntentReceiver);
		}
		if (m_IntentReceiver != null) {
			m_App.unregisterReceiver(m_IntentReceiver);
			m_IntentReceiver = null;
		}
	}

	/**
	 * Each call shows at most one prompt, in this order: lottery, note, prize exchange, nickname
	 * guide, recommended match. The note step is taken whenever its flag is set, a non-game view
	 * is on top and the user is logged in, but it shows nothing until tourney data exists, and the
	 * chain stops there for that call. The last three steps run once each until
	 * resetAllCheckPromptFlag.
	 */
	public void showPrompt() {
		ViewController viewController = m_ViewStack.getTop();
		Logger.print("showPrompt IN checkLottery is " + m_bCheckLottery + " getNeedShowNote is " + getNeedShowNote()
		+ " bCheckExchange is "
				+ m_bCheckExchange + " getRegisetFinishNotCheckMJJ is " + getInstance().getRegisetFinishNotCheckMJJ());

		// 如果该下注抽奖，优先下注抽奖
		if (allowLottery()) {
			showLottery();
		} else if (getNeedShowNote() && (null != viewController && !(viewController instanceof GameViewController))
				&& getLoginState() == 2) {
			Logger.print("showPrompt isHasTourney is " + LobbyTourneyData.getInstance().isHasTourney());
			if (LobbyTourneyData.getInstance().isHasTourney()) {
				showNote();
			}
		} else if (m_bCheckExchange == false) {
			exchangePrompt();
		} else if (getInstance().getRegisetFinishNotCheckMJJ() == false && getLoginState() == 2) {
			// 判断是否实名制过，如果还没实名制过，则弹出
			guideMJJtoChangeName();
		} else if ( m_bCheckRecomMatch == false )
		{
			// The flag is set before checking, and checkRecomMatchPrompt is throttled besides, so
			// this step is tried once per reset.
			m_bCheckRecomMatch = true;
			// 每日推荐
			getInstance().checkRecomMatchPrompt(JJServiceInterface.getInstance().askGetJJTime());
		}
	}

	/**
	 * Description: 报名参赛
	 * 
	 * @param TourneyID
	 * @param a_nSignUpType
	 */
	public void signup(int TourneyID, int a_nSignUpType, int a_nServiceID) {
		// Uses the checked product info; an unknown tourney does nothing. Status 1 signs up and
		// status 4 signs out, each with a progress dialog that the SignupResultEvent or
		// SignoutResultEvent branch of onEvent closes; any other status only shows a notice.
		TourneyProductInfo productInfo = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(TourneyID);
		// 判断该比赛当前状态 如果处于报名中则报名、如果处于取消报名中则取消报名、其他状态则提示不能报名
		if (null != productInfo) {
			// 询问比赛状态
			int nState = productInfo.getStatus();
			if (Logger.isDebug) {
				Logger.debug("MainController", "signup IN, TourneyID = " + TourneyID + ", a_nSignUpType=" + a_nSignUpType + ", state="
						+ nState);
			}
			if (nState == 1) {
				// 报名弹窗
				askCreateDialog(DIALOG_ID_PROGRESS);
				JJServiceInterface.getInstance().askSignupMatch(TourneyID, a_nSignUpType, a_nServiceID, false);
			} else if (nState == 4) {
				JJServiceInterface.getInstance().askSignoutMatch(TourneyID);
				askCreateDialog(DIALOG_ID_PROGRESS);
			} else {
				JJUtil.prompt(m_Context, m_Context.getString(R.string.can_not_signup));
			}
		}
	}

	/**
	 * 登录游戏
	 */
	public void startLogin() {
		// Does nothing without login parameters. For mode 5 without an access token, a token is
		// requested with the SSO token and the app key from the manifest meta-data, and a missing
		// meta-data bundle ends in the catch; with a token, the partner login parses the password
		// text back to an int. Every other mode logs in with the current network type.
		LoginParam LPam = JJServiceInterface.getInstance().askGetLoginParam();
		if (null != LPam) {
			Logger.debug("LoginFlow",
					"startLogin, mode=" + LPam.m_nMode + ", access=" + (LPam.accessToken != null) + ",username=" + LPam.m_strUserName);
			// 请求登录
			if (LPam.m_nMode == 5) {
				Logger.debug("LoginFlow", "startLogin, access=" + (LPam.accessToken != null) + ", refresh=" + (LPam.refreshToken != null));
				if (null == LPam.accessToken) {
					try {
						// 取当前应用的ApplicationInfo，通过此应用程序的包名
						ApplicationInfo appInfo =
								m_App.getPackageManager().getApplicationInfo(
										m_App.getPackageName(),
										// 注意这里：必须使用GET_META_DATA
										PackageManager.GET_META_DATA);
						// 得到应用程序的AndroidManifest.xml里<application>节点下指定的<meta-data>
						String qhKey = appInfo.metaData.getString("QHOPENSDK_APPKEY");
						JJServiceInterface.getInstance().askGetAccessToken(
								"authorization_code",
								QiHooAdapter.getInstance().getSsoToken(),
								qhKey);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					JJServiceInterface.getInstance().askOpenPartnerLoginReq(LPam.m_strUserName,
							Integer.valueOf(LPam.m_strPassword),
							LPam.accessToken,
							LPam.refreshToken);
				}
			} else {
				JJServiceInterface.getInstance().askLogin(LPam.m_strUserName, LPam.m_strPassword, LPam.m_nMode,
						NetworkUtil.getNetworkType(getContext()));// 请求登录
			}
		}
	}

	/**
	 * 在其他游戏中开始新比赛
	 * 
	 * @param TourneyID
	 * @param gameId
	 */
	public void startOthersGameNewMatch(int TourneyID, int gameId) {
		// Pops the current view and sets the new game id before view 100 is opened, so the game
		// view is created for that game before the start request is sent.
		MainController.getInstance().askReturnUpper();
		setActiveGameId(gameId);
		askChangeView(100);
		JJServiceInterface.getInstance().askStartMatch(TourneyID);
	}

	/**
	 * 跳转到排行榜Activity
	 * 
	 * @param rankType
	 */
	public void startRankActivity(int rankType) {
		// 跳转到排行榜Activity
		if (null != getActivity()) {
			RankActivity.startRankActivity(getActivity(), rankType,setRankListen());
		}
	}

	/**
	 * 跳转到RoarActivity
	 * 
	 * @param type  
	 */
	public void startRoarActivity(int type) {
		// The allow flag is set even when no activity is available to start the screen from.
		if (null != getActivity()) {
			Intent intent = new Intent(getActivity(), RoarActivity.class);
			intent.putExtra("type", type);
			getActivity().startActivity(intent);
		}
		m_bAllowRoarExist = true;
	}

	/**
	 * Description: 取消每分钟时间变化监听
	 * 
	 */
	public void unRegisterTimeTick(TimeTickListen a_TimeTickListen) {
		// Removes one entry; when the last listener is gone, the minute receiver is unregistered
		// and cleared.
		m_TimeTickListen.remove(a_TimeTickListen);
		if (m_TimeTickListen.size() == 0 && m_TimeTickReceiver != null) {
			m_App.unregisterReceiver(m_TimeTickReceiver);
			m_TimeTickReceiver = null;
		}
	}

	/**
	 * Game id 1 requests rules for every lobby game id, collection builds (checked by the build's
	 * own game id, not the argument) request them for four fixed ids, and any other id gets one
	 * request. Each request carries the stored rule and match-credit update times and joins
	 * CPRankUtil's waiting list only after the send succeeds. A build failure is logged, and the
	 * loop goes on with the next id.
	 */
	public void updateRankingRuleReq(int a_nGameId) {
		Logger.debug("MainController", "updateRankingRuleReq gameId=" + a_nGameId);
		
		if (a_nGameId == 1) {
			Logger.debug("MainController", "updateRankingRuleReq JJ_LOBBY");
			int[] gameArr = GameModeChecker.lobbyGameIds;
			for (int gameId : gameArr) {
				CPRankRuleReq request = new CPRankRuleReq();
				request.setRuleUpTime(RankDataAdapter.getInstance()
						.getRankRuleLastUpdate(gameId));
				request.setMatchUpTime(RankDataAdapter.getInstance()
						.getRankMatchCreditLastUpdate(gameId));
				request.setGameid(gameId);
				try {
					JJServiceInterface.getInstance().askCommonHttpReqForStr(
							gameId, request.getMsgId(), request.build());
					CPRankUtil.addWaitMsg(request.getMsgId(), request);
				} catch (Exception e) {
					Logger.error("MainController", "updateRankingRuleReq build, msg=" + e.getMessage());
					e.printStackTrace();
				}
			}
			return;
		}
		
		if (GameModeChecker.isLordCollection(JJUtil.getGameID())) {
			Logger.debug("MainController", "updateRankingRuleReq isLordCollection");
			int[] gameArr = new int[]{1001, 1019, 1035, 1010};
			for (int gameId : gameArr) {
				CPRankRuleReq request = new CPRankRuleReq();
				request.setRuleUpTime(RankDataAdapter.getInstance()
						.getRankRuleLastUpdate(gameId));
				request.setMatchUpTime(RankDataAdapter.getInstance()
						.getRankMatchCreditLastUpdate(gameId));
				request.setGameid(gameId);
				try {
					JJServiceInterface.getInstance().askCommonHttpReqForStr(
							gameId, request.getMsgId(), request.build());
					CPRankUtil.addWaitMsg(request.getMsgId(), request);
				} catch (Exception e) {
					Logger.error("MainController", "updateRankingRuleReq build, msg=" + e.getMessage());
					e.printStackTrace();
				}
			}
			return;
		}
		
		Logger.debug("MainController", "updateRankingRuleReq single game");
		CPRankRuleReq request = new CPRankRuleReq();
		request.setRuleUpTime(RankDataAdapter.getInstance()
				.getRankRuleLastUpdate(a_nGameId));
		request.setMatchUpTime(RankDataAdapter.getInstance()
				.getRankMatchCreditLastUpdate(a_nGameId));
		request.setGameid(a_nGameId);
		try {
			JJServiceInterface.getInstance().askCommonHttpReqForStr(
					a_nGameId, request.getMsgId(), request.build());
			CPRankUtil.addWaitMsg(request.getMsgId(), request);
		} catch (Exception e) {
			Logger.error("MainController", "updateRankingRuleReq build, msg=" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Closes the top view's dialog of this id, for a view inside that dialog that leaves it.
	 */
	public void onBackPressed(int a_nDialogId) {
		ViewController vc = m_ViewStack.getTop();
		if (vc != null) {
			vc.askDestroyDialog(a_nDialogId);
		}
	}

	/**
	 * The user chose to leave the client.
	 */
	public void requestExit() {
		onExitApp();
	}

	/**
	 * Offers a page (title, text and link) to the apps that share.
	 */
	public void showShare(String url, String iconUrl, String imgUrl, String title, String content) {
		if (m_Activity != null) {
			JJUtil.share(m_Activity, title + "\n" + content + "\n" + url, null);
		}
	}
}
