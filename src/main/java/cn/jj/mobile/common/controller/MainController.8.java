package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.qihoo.QiHooAdapter;
import cn.jj.mobile.common.roar.common.RoarEditContent;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager.OnYunManagerFileOper_Complete_Listener;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener;
import cn.jj.mobile.games.view.NoteAndMsgView.OnClickNoteAndMsgViewListener;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.log.Logger;
import cn.jj.service.events.JJEvent;
import cn.jj.service.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rank.jj.mobile.view.RankActivity;
import rank.jj.mobile.view.RankActivity.rankListen;

/*
 * The main controller, which keeps the view stack, the dialogs,
 * login and registration state, and the ranking state.
 */
public class MainController implements OnYunManagerFileOper_Complete_Listener, OnClickToGoAndSeeListener, OnClickNoteAndMsgViewListener {
	/**
	 * Static, so it is shared by every instance. It starts true, so the app counts as in the
	 * background until the first onResume.
	 */
	private static  boolean m_bBackground = true;
	
	
	private CommonAlertDialog m_comfirmSignupDialog;
	private CommonAlertDialog m_netConfigDialog;
	private CommonAlertDialog m_promptRecomMatchDialog;
	private RoarEditContent roarEditContent;

	private JJApplication m_App = null;
	Context m_Context = null;
	Activity m_Activity = null;
	private RoarActivity m_RoarActivity = null;
	private RankActivity m_RankActivity = null;
	
	private long m_lLastCheckTourneyList = 0;

	ViewStack m_ViewStack = new ViewStack();
	private CommonProgressDialog m_ProgressDialog = null;
	private Dialog m_TaskCompDialog = null;
	private Dialog m_TaskDayLoginDialog = null;

	private int m_nRankingType;
	private String m_nRankingDate = null;
	private int m_nRankingUserId = 0;
	private String m_strRankingNickname = null;
	private int m_nTotalScore = 0;
	private int m_nTotalRank = 0;
	private int m_nOwnTotalScore = 0;
	private int m_nOwnTotalRank = 0;
 

	/**
	 * Read by onPause to find which dialog may still be showing.
	 */
	protected int m_createDialogID = 0;

	/**
	 * Dialog to recreate in onResume. 0 means none.
	 */
	protected int m_needShowDialogID = 0;

	private boolean m_bAtGameInLobbyMode = false;

	private int m_nRankingGameId = 0;
	int m_nActiveGameId = 1001;

	/**
	 * 如果注册完毕需要自动登录，则会将此变量置true
	 * */
	private boolean m_nRegisterOKNeedLoginFlag = false;

	private boolean m_bCheckExchange = false;
	private boolean m_bCheckMJJ = false;
	private boolean m_OnclickBackCheck = false;

	private boolean m_bIsG10086LibLoaded = false;
	private boolean m_bNeedStartNet = true;
	private  int m_nLastLoginUserID = 0;
	Handler serviceHandler;

	/**
	 * A concurrent queue, so events can be added from more than one thread. reset clears the
	 * events still waiting in it.
	 */
	private ConcurrentLinkedQueue msgQueue;

	// 连网成功标志
	private boolean m_bConnected;
	
	private long m_nActionTime;
	private boolean m_bNoAction;

	private boolean m_bNeedAutoRelogin;

	private  boolean m_bNeedShowNote;
	private  boolean m_bNeedShowNewGuide;
	private boolean m_bMsgTypeLogin;	
	
	// 存储重连接时的比赛数据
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
	private boolean m_bCanCleanHold;
	private BroadcastReceiver m_IntentReceiver;
	ArrayList m_TimeTickListen;
	private BroadcastReceiver m_TimeTickReceiver;
	private boolean m_bNeedReqRoarInfo;
	private int m_nReplyPostId;
	private boolean bIsMsgShowed;
	private boolean m_bQihooLogin;
	private int m_nG10086LoginState;
	
	/**
	 * Dialogs 12, 11 and 15 are closed before the top view is torn down. The view gets onInactive
	 * before destroyView.
	 */
	public void onInactive() {
		// 关闭某些不能持久存在的弹出框
		askDestroyDialog(12);
		askDestroyDialog(11);
		askDestroyDialog(15);
		
		ViewController tmpViewController = m_ViewStack.getTop();
		if (tmpViewController != null) {
			tmpViewController.onInactive();
			tmpViewController.destroyView();
		} else {
			Logger.error("MainController", "onInactive IN, Don't get any view !!!");
		}
	}

	/**
	 * Key, menu and options calls go only to the top view. With an empty stack they return false,
	 * so the event is not consumed.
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

	public void onLogin() {
		Logger.info("LoginFlow", "onLogin IN");
		// The current connection is dropped before a new one is requested, so the login runs on a
		// fresh connection.
		getInstance().disconnectNetwork();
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
		 // View 200 is refreshed whenever get returns it. View 211 is checked with contains first.
		 // Both may be refreshed by the same call.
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
	 * Remembers at most one dialog to bring back on resume: the one last created, and only if it
	 * is still showing. Only ids 7, 3, 4, 5, 8 and 9 are checked; any other dialog is dropped when
	 * the app goes to the background.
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

	public void onResume() {
		// In a lobby build with a game open inside the lobby, the service is given 1001 as the
		// active game, the same value m_nActiveGameId starts with. Otherwise it is given the game
		// id from JJUtil.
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


		// Game, lobby and switch views run full screen. View 200 leaves full screen. Any other
		// view keeps its current mode.
		if(JJUtil.isLobby()){
			if(tmpViewController instanceof GameViewController || tmpViewController instanceof LobbyViewController || tmpViewController instanceof SwitchViewController){
				JJUtil.requestedFullScreen(getActivity(), true);
			}
			else if(tmpViewController != null && tmpViewController.getIdentifier() == 200){
				JJUtil.requestedFullScreen(getActivity(), false);
			}
		}
		// A value of 0 means no dialog is waiting. It is reset after the dialog is created, so it
		// is rebuilt once and not again on a later resume.
		if (m_needShowDialogID != 0) {
			askCreateDialog(m_needShowDialogID);
			m_needShowDialogID = 0;
		}


	}

	/**
	 * View 3 handles the signup only when it is a LobbyViewController. In every other case,
	 * including no view 3, signup is called here.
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
	 * When the login state is 2, the user is logged out before the new parameters are set. The
	 * partner id is sent as the password, as a decimal string, and mode is 5.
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
	 * The new parameters and the login-after-register flag are set before logout, so they are in
	 * place by the time view 1 is shown.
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
	 * The receiver is registered only while m_IntentReceiver is null, so repeated calls do not
	 * register it twice.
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
	 * Every call adds the listener, so the same listener added twice is kept twice. The receiver
	 * is registered only once. ACTION_TIME_TICK is sent once a minute.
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
	 * m_i is a list index, not a match id. It must be below the list size. The guard only skips
	 * the call when the list is null or empty.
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
	 * A null event is not queued, but the handler is still sent message 0. Each call sends one
	 * message, even when events are already waiting.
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
	 * Records now as the last user action and clears the no-action flag.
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
	 * back. The call also restarts the action timer.
	 */
	public void setBackground(boolean a_bBackground) {		
		if(NetworkUtil.getNetworkType(m_Context) == 40006){
			JJUtil.notification(m_Context, 4);
		}
		m_bBackground = a_bBackground;
		setActionTime();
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
	 * State 0 clears the pending start-game event before the service is told the new state.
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
	 * Any activity held before is finished, so at most one rank activity is kept. Dialogs 3 and 4
	 * are closed, the same as in setRoarActivity.
	 */
	public void setRankActivity(RankActivity a_RankActivity) {
		if(null != m_RankActivity) {
			m_RankActivity.finish();
		}
		m_RankActivity = a_RankActivity;

		askDestroyDialog(3);
		askDestroyDialog(4);
	}

	/**
	 * A new listener bound to this controller is returned on every call.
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
	 * Any activity held before is finished, so at most one roar activity is kept.
	 */
	public void setRoarActivity(RoarActivity a_RoarActivity) {
		if (this.m_RoarActivity != null) {
			m_RoarActivity.finish();
		}
		this.m_RoarActivity = a_RoarActivity;
		askDestroyDialog(3);
		askDestroyDialog(4);
	}

	public void setRoarEditContent(RoarEditContent roarEditContent) {
		this.roarEditContent = roarEditContent;
	}
	

}
