package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.config.ConfigManage;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.mobile.common.roar.common.DetailImgShowController;
import cn.jj.mobile.common.roar.common.RoarEditContent;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.http.request.GetMsgRequest;
import cn.jj.service.http.request.GetNoteRequest;
import cn.jj.service.http.request.RoarCloudRequest;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import rank.jj.mobile.view.RankActivity;

public class MainController implements
YunStorageManager.OnYunManagerFileOper_Complete_Listener,
ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener,
NoteAndMsgView.OnClickNoteAndMsgViewListener {
	/**
	 * Static, assigned in init from the application's resources.
	 */
	private static Resources m_Res = null;

	int m_nBatteryState;
	int m_nBatteryPercent;
	int m_nGsmStrength;
	int m_nWIFIStrength;
	
	private AutoUpdateEvent m_UpdateEvent;
	
	private long lastGetSMSCode;

	/** 手机注册模式 **/
	private String mobileRegisterNo;
	private String mobileRegisterSMSCode;
	private String mobileRegisterPW;
	private String mobileRegisterPWR;
	private String mobileRegisterNickname;
	/** 传统注册模式 **/
	private String normalRegisterLoginName;
	private String normalRegisterPW;
	private String normalRegisterPWR;
	private String normalRegisterNickname;
	private String normalRegisterVerify;// 验证码

	private boolean registerSuc;
	
	private boolean bindNoRegMobile;
	private boolean needPromptNoRegBind;

	private long lastGetRandomPasswordTick;

	int startMode = 0;

	private JJApplication m_App = null;
	Context m_Context = null;
	Activity m_Activity = null;
	private ConfigManage m_ConfigManage = null;

	private boolean m_bEnterPersonalCenterPrompt;
	private int m_nExchangePrizeWareId;// 奖品Id
	private long m_lLastComplaitTime;

	private RoarActivity m_RoarActivity = null;
	private DetailImgShowController m_RoarImgActivity = null;
	private boolean m_bNeedReqRoarInfo;

	private RankActivity m_RankActivity = null;
	private long m_lLastCheckTourneyList = 0;

	ViewStack m_ViewStack = new ViewStack();

	private String m_nRankingDate = null;
	private int m_nRankingUserId = 0;
	private String m_strRankingNickname = null;
	private int m_nRankingType;
	private int m_nTotalScore = 0;
	private int m_nTotalRank = 0;
	private String m_nSendFlowerRankingDate = null;
	private int m_nOwnTotalScore = 0;
	private int m_nOwnTotalRank = 0;
	private boolean m_bAtGameInLobbyMode = false;
	private int m_nRankingGameId = 0;

	/**
	 * 1001 applies until init replaces it.
	 */
	int m_nActiveGameId = 1001;

	private boolean m_nRegisterOKNeedLoginFlag = false;
	private boolean m_bCheckExchange = false;
	private boolean m_bCheckMJJ = false;
	private boolean m_OnclickBackCheck = false;
	private boolean m_bIsG10086LibLoaded = false;

	private int m_nReplyPostId;

	private int m_nG10086LoginState;// 移动登陆状态

	private boolean m_bNeedStartNet = true;
	private int m_nLastLoginUserID = 0;

	private boolean showMoreGame = false;
	private boolean isSwichAccount = false;

	private byte[] startgameclientmsg;

	private boolean m_bAllowRoarExist;

	AtomicBoolean m_bPause;
	private ConcurrentLinkedQueue msgQueue;
	private boolean m_bConnected;

	private long m_nActionTime;
	private boolean m_bNoAction;

	private boolean m_bNeedAutoRelogin;

	private boolean m_bNeedShowNote;
	private boolean m_bNeedShowNewGuide;
	private boolean bIsMsgShowed;
	private boolean m_bMsgTypeLogin;

	private StartGameParam m_StartGameParam;

	private List listClickedGameId;
	private List reConnectMatchList;

	private int m_SelectTableTourneyId;
	
	private boolean bShowNounExplain;
	
	private RoarEditContent roarEditContent;
	public RoarEditContent getRoarEditContent() {
		return roarEditContent;
	}
	
	private boolean m_bQihooLogin;

	/**
	 * Both roar screens are finished if present. The stored references are left as they are, and
	 * only the allow flag is cleared.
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
	 * The first read while the value is 0 records the current time, so later reads return that
	 * same moment until it is changed elsewhere.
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

	/**
	 * Created on first use.
	 */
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
	 * Returns the application, the same object as getApplication.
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

	/**
	 * The pause flag is atomic, so other threads can read it without locking.
	 */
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

	public int getLoginState() {
		int a_nState = JJServiceInterface.getInstance().askGetLoginState();

		Logger.log("MainController", "getLoginState IN,a_nState = " + a_nState);

		return a_nState;
	}

	/**
	 * Returns an empty string when no start time is set (0 or less) or the start has already
	 * passed. startTime is in seconds, so the service's JJ time is divided by 1000 before the
	 * difference is taken.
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

		// Under one full minute left gives "比赛即将开始！". Otherwise days, hours and minutes are
		// listed, and a zero part is left out. Example: 3725 s gives 62 min, so 1 hour and 2
		// minutes, and the 5 leftover seconds round the minutes up to 3: "比赛将在1小时3分钟后开始！".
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
				// Leftover seconds round up only when the minute part is non-zero. With 3630 s the
				// 30 seconds are dropped and the text reads "1小时".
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
	 * Non-blocking: this removes and returns the oldest queued event. It returns null when the
	 * queue is empty or has not been created.
	 */
	public IJJEvent getMsg() {
		if (msgQueue != null) {
			return (IJJEvent) msgQueue.poll();
		}
		return null;
	}

	/**
	 * Timestamp slot 0 is for messages. A null or empty stamp is sent as 0. A non-numeric stamp
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public void getMsgByLua() {
		UserInfoBean userinfobean = JJServiceInterface.getInstance()
				.askGetUserInfo();
		GetMsgRequest message = new GetMsgRequest();
		message.setUserId(userinfobean.getUserID());
		String stamp = JJServiceInterface.getInstance().askGetTimeStamp(0);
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

	public void getNoteByLua() {
		GetNoteRequest getnoterequest = new GetNoteRequest();
		getnoterequest.setGameId(JJUtil.getGameID());
		// Timestamp slot 1 is for notes, with the same fallback to 0 as getMsgByLua.
		String stamp = JJServiceInterface.getInstance().askGetTimeStamp(1);
		Logger.log("MainController", "getNoteByLua stamp is "
				+ stamp);
		if (stamp != null && !"".equals(stamp)) {
			getnoterequest.setTimeStamp(Integer.valueOf(stamp));
		} else {
			getnoterequest.setTimeStamp(0);
		}
		
		// Only the game ID the request is sent under changes here. The gameId set inside the
		// request body stays JJUtil.getGameID().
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

		// Runs only when the roar group third version for this game is 1.
		if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(
				JJUtil.getGameID())) {

			// Both sub-account and token must already be set, or no request is sent.
			// initProperties runs after this check, so the check sees the values held before that
			// call.
			if (null == CCPConfig.Sub_Account
					|| (null == CCPConfig.Sub_Token)) {
				Logger.log("MainController",
						"getRoarOfflineCloudReq IN (null == CCPConfig.Sub_Account)||((null == CCPConfig.Sub_Token))");
				return;
			}
			CCPConfig.initProperties(m_Context);
			RoarCloudRequest oRequest = new RoarCloudRequest();
			// Type 1 marks this as the offline cloud request.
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
	 * m_Context is the application, not an activity, so it lives as long as the process.
	 */
	public void init(JJApplication app) {
		Logger.log("MainController", "init IN");
		m_App = app;
		m_Context = m_App;
		m_Res = m_App.getResources();
		// The collection build always starts from 1001, whatever JJUtil.getGameID() returns.
		m_nActiveGameId = JJUtil.getGameID();
		// 集合版默认从1001进入
		if (JJUtil.isLordCollection()) {
			m_nActiveGameId = 1001;
		}
		// Reset on every init, so no earlier login user carries over.
		m_nLastLoginUserID = 0;
	}

	public boolean isAtGameInLobbyMode() {
		return m_bAtGameInLobbyMode;
	}

	public boolean isG10086LibLoaded() {
		return m_bIsG10086LibLoaded;
	}

	/**
	 * The service reports login state 2 for a logged-in user. Any other value counts as not logged
	 * in.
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
	 * True only when the top view's identifier is 300, 301, 302 or 303. An empty view stack gives
	 * false.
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
	 * The local login state is reset to 0 before the service is asked to log out.
	 */
	public void logout() {
		setLoginState(0);
		JJServiceInterface.getInstance().askLogout();
	}
}
