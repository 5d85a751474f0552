/*
 * Drives the login screen: it decides how to log in from stored login records, shows the login
 * progress, exit, retry and prompt dialogs, and sends taps on the screen to other views through
 * m_Parent.askChangeView. Control starts in onTransferAnimEnd, which calls checkState; once the
 * update check has finished, init fills m_LoginParam and hands it to the service, then autoLogin
 * and login show the progress dialog and call m_Parent.onLogin. Results come back through
 * handleEvent as LoginResultEvent, EnterLobbyEvent and the token events, and end in
 * userLoginSuccess or userLoginFailed. Each dialog lives in a field that askCreateDialog fills and
 * askDestroyDialog closes and nulls. Other state shared between calls: m_bCancelUpd, which records
 * a declined update, and bOnClickLobby, which waits for tourney data.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jj.mobile.common.alarm.JJAlarmManager;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonLoginProgressDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.impl.ILoginInputView;
import cn.jj.mobile.common.lobby.view.impl.OnSelectListener;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.mobile.common.qihoo.QiHooAdapter;
import cn.jj.mobile.common.qihoo.QiHooAdapter.QiHooAdapterListener;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.update.AppUpdateController;
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.LoginInputView;
import cn.jj.mobile.games.view.registerUserReigisterPrompt;
import cn.jj.mobile.games.view.registerUserReigisterPrompt.OnClickRegisterTryBtnListener;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.DownloadFileProgressEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.GetAccessTokenEvent;
import cn.jj.service.events.lobby.GetHeadImgEvent;
import cn.jj.service.events.lobby.GetMoreGameEvent;
import cn.jj.service.events.lobby.GrowChangedEvent;
import cn.jj.service.events.lobby.LoadingStateEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.RequirementCheckedEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.lobby.TokenErrEvent;
import cn.jj.service.events.lobby.TopicUpdateEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.http.request.MoreGameRequest;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Also serves as the QiHooAdapter callback, through onStartChangeToken, and as the listener of the
 * register try-game prompt, through onClick_Register_TryGame_Btn.
 */
public class LoginInputController extends ViewController implements QiHooAdapterListener, OnClickRegisterTryBtnListener{
    
    private static final String TAG = "LoginInputController"; 
    
    /**
     * Dialog ids are local keys shared by askCreateDialog and askDestroyDialog; dialogs owned by
     * the parent are opened with MainController's own constants through m_Parent.askCreateDialog
     * instead.
     */
    private static final int DIALOG_ID_NET_ERROR = 13;
    private static final int DIALOG_ID_LOADING = 14;
    private static final int DIALOG_ID_USE_NET = 15;
    private static final int DIALOG_ID_ASK_EXIT = 16;
    private static final int DIALOG_ID_AUTO_LOGIN = 22;
    private static final int DIALOG_ID_EXIT_APP = 24;
    private SignupAlertEvent m_SignupAlertEvent = null;
    /**
     * Built by init and nonRegLogin, then handed to the service with askSetLoginParam before login
     * runs. init may swap in the service's own LoginParam object, so don't keep references to the
     * old one.
     */
    private LoginParam m_LoginParam = new LoginParam();
    private boolean m_isMenuShow = false;
    private static final int DIALOG_ID_BIND_NOREG_MOBILE = 25;
    private static final int DIALOG_ID_RETRY_NOREG = 26; //尝试来宾登录对话框
    private static final int DIALOG_ID_PREPARE_TOURNEY = 31;
    public static final int DIALOG_ID_PROMPT_TO_CHANGE_NAME = 30;
    public static final int DIALOG_ID_REGISTER_TRY_GAME_PROMPT = 29;
    private	Dialog m_ShowRegisterTryGameDialog;
    /**
     * Set by guideMJJtoChangeName before it opens the change-name dialog, whose text is formatted
     * from it when the dialog is built.
     */
    private String m_strCurNickname = null;
    /**
     * Set when the lobby is tapped while tourney data is not ready; the RequirementCheckedEvent
     * branch of handleEvent clears it and finishes the switch to view 3.
     */
    private boolean bOnClickLobby = false;
    
    /**
     * Each dialog field stays null until askCreateDialog builds it and is set back to null by
     * askDestroyDialog.
     */
    private CommonLoginProgressDialog m_AutoLoginDialog;
    private CommonProgressDialog m_loadingDialog;
    private CommonAlertDialog m_askExitDialog;
    private CommonAlertDialog m_netErrorDialog;
    private CommonAlertDialog m_useNetDialog;
    private CommonAlertDialog m_exitAppDialog;
    private CommonAlertDialog m_askBindDialog;
    private CommonAlertDialog m_retryNoRegDialog;
    private CommonProgressDialog m_updateTourneyDialog;
    private CommonAlertDialog m_changeNameDialog;
    
	private boolean m_bUseNetPromptChx = false;
	private boolean m_bWaitUseNet = true;
	private boolean m_bWaitExit = false;
	/**
	 * Assigned in createView; checkState and the PlayerAmountChangeEvent and
	 * DownloadFileProgressEvent branches dereference it directly, so createView must have run
	 * before any of them.
	 */
	private AppUpdateController m_updController = null;
	/**
	 * Set only by the cancel listener of the update started in checkState. Once true, checkState
	 * and the PlayerAmountChangeEvent branch treat the update as declined and go on to log in.
	 */
	boolean m_bCancelUpd = false;
    
    /**
     * Passes 1 to ViewController and prepares SoundManager before any view is built.
     */
    public LoginInputController(Context context, MainController controller){
    	super(context, controller, 1);
    	Logger.log(TAG, "login input view current time is " + System.currentTimeMillis());
    	SoundManager.getInstance().init();
    }
    
    /**
     * Builds the view only once, so a later call keeps the existing view; it also fetches the
     * update controller singleton that checkState relies on.
     */
    @Override
    protected void createView(){
    	Logger.log(TAG, "login input view current time is " + System.currentTimeMillis());
    	if ( m_View == null){
    		m_View = JJGameSpcAPI.createLoginInputView(m_Context, this);
    	}
    	if(null == m_updController){
    		m_updController = AppUpdateController.getInstance();
    	}
		keepScreenOn();
    }
    
    /**
     * A checkNetwork result of 0 ends the tap with the "network is poor, retry later" prompt
     * before the login state is looked at.
     */
    public void onClickLobby(){
    	if (JJUtil.checkNetwork(m_Context) == 0) {
        	JJUtil.prompt(m_Context, "当前网络不给力，请稍后重试！");
        	return;
        }
    	
    	// Login state 0 starts a fresh login, state 1 only tells the user a login is under way,
    	// and state 2 (set by userLoginSuccess) opens a view; any other value is ignored.
    	switch (m_Parent.getLoginState()) {
        case 0:
        	init();
        	autoLogin();
            break;
        case 1:
        	JJUtil.prompt(m_Context, "正在登录，请稍后...");
            break;
        case 2:
        	// Uses the service's real login count, which userLoginSuccess has already increased
        	// for this login, so after the first login it reads 1 and the guide view 6 opens.
        	int nLoginCount = JJServiceInterface.getInstance().askGetRealLoginCount() ;
    		Logger.log(TAG, "m_nLoginCount =" + nLoginCount);
        	/**
        	 * 已经登录成功的用户，弹出甩点百度引导页
        	 */
        	if((JJUtil.isSupportBaidu()) && (nLoginCount <=1)){
    			Logger.log(TAG, " --call baidu guide-- ");
        		m_Parent.askChangeView(6);
        	}else{
			 	// If the tourney data is not ready, the flag and the loading dialog wait for
			 	// RequirementCheckedEvent, which switches to view 3 once isTourneyReady becomes
			 	// true.
			 	if (isTourneyReady()) {
			 		m_Parent.askChangeView(3);
			 	}else{
			 		bOnClickLobby = true;
			 		askCreateDialog(DIALOG_ID_PREPARE_TOURNEY);
			 	}
           }
            break;
        default:
            break;
    	}
    }
    
    
    /**
     * Acts only in login state 0, so calls made while a login is running or done do nothing.
     * Without a network it opens the parent's network-config dialog instead of logging in.
     */
    public void autoLogin() {
    	Logger.log(TAG, "autoLogin, state=" + m_Parent.getLoginState());
        switch (m_Parent.getLoginState()) {
        case 0:
        	if (JJUtil.checkNetwork(m_Context) == 0) {
            	m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
        	} else {
        		login();
        	}
            break;
        default:
            break;
        }
    }
    
    /**
     * Destroying first nulls m_AutoLoginDialog, so askCreateDialog builds a new one with the
     * default message and fresh cancel listener. m_Parent.onLogin then logs in with whatever
     * LoginParam was last given to the service.
     */
    private void login() {
    	askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
        askCreateDialog(DIALOG_ID_AUTO_LOGIN);
        m_Parent.onLogin();
    }
    
    
    /**
     * The account list is hidden first. A logged-in guest (last login mode 2) gets
     * bindJJAccount(true) and any other logged-in mode gets false; when not logged in, a network
     * is required before bindJJAccount(false).
     */
    public void onClickRegister(){
    	if(m_View != null) {
    		((ILoginInputView)m_View).setSelectAccountVisiable(false);
    	}
		if(m_Parent.getLoginState() == 2){
			if(JJServiceInterface.getInstance().askGetLastLoginMode() == 2){
				MainController.getInstance().bindJJAccount(true);
			}else{
				MainController.getInstance().bindJJAccount(false);
			}
		}else{
			if (JJUtil.checkNetwork(m_Context) == 0) {
	        	JJUtil.prompt(m_Context, "当前网络不给力，请稍后重试！");
	        	return;
	        }else{
	        	MainController.getInstance().bindJJAccount(false);
	        }
		}
    }
    
    
    /**
     * The view handles keys first; ViewController's handling is used only when no view exists.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean bRet = true;
        if (m_View != null) {
            bRet = m_View.onKeyDown(keyCode, keyEvent);
        } else {
            bRet = super.onKeyDown(keyCode, keyEvent);
        }
        return bRet;
    }
    
	/**
	 * Returns true on every path, so back presses never reach the default handling. The view gets
	 * the first chance, and its onBackPress returning true ends the call.
	 */
	@Override
    public boolean onBackPressed() {
        if (m_View != null) {
            if (((LoginInputView)m_View).onBackPress()) {
            	return true;
            }
        }
        
        // A back press during login cancels it: the user is logged out and the progress dialog is
        // closed.
        if ((m_AutoLoginDialog != null) && m_AutoLoginDialog.isShowing()) {
           
        		m_Parent.logout();
        		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
            
    	} else if (JJUtil.isG10086()) {
    		exitG10086Game();
        } else if(JJUtil.isLordCollection() 
        		&&(MainController.getInstance().getStartMode() == 1
				|| MainController.getInstance().getStartMode() == 2)){
        	// On this branch the app exits at once, with no confirmation dialog, after setting the
        	// match alarm.
        	JJAlarmManager.getInstance().setMatchAlarm(m_Context);
        	m_Parent.askExitApp();
        }else {
           
           // A logged-in guest is offered the upgrade-to-account dialog in place of the plain exit
           // prompt; both dialogs have their own exit button.
           if((m_Parent.getLoginState() == 2) 
                   && (JJServiceInterface.getInstance().askGetLastLoginMode() == 2)){
               askCreateDialog(DIALOG_ID_BIND_NOREG_MOBILE);   
           }else{
               askCreateDialog(DIALOG_ID_EXIT_APP);
           }
           // The alarm is set as the prompt opens; the update is cancelled and the network dropped
           // only when the user confirms the exit.
           JJAlarmManager.getInstance().setMatchAlarm(m_Context);
        }
        // Reached on every branch except the early view return, so the press is always reported as
        // handled.
        return true;
    }
	
    /**
     * Called from the exit dialog's buttons. Sets the match alarm, cancels any running update,
     * logs out, then asks the parent to exit, in that order.
     */
    private void exitApp() {
        JJAlarmManager.getInstance().setMatchAlarm(m_Context);
        AppUpdateController.getInstance().cancelUpdate();
        m_Parent.logout();
        m_Parent.askExitApp();
    }
    
    private void exitG10086Game() {
        Logger.log(TAG, "exitG10086Game in");
        MainController.getInstance().getActivity();
    }
	
    public void onChangeGame(int nGameID){
    	MainController.getInstance().setActiveGameId(nGameID);
    }
    /**
     * These tap handlers only forward to m_Parent.askChangeView with a view id; the ids are
     * MainController's and are passed through unchanged.
     */
    public void onClickQuickStart1(){
    	m_Parent.askChangeView(100);
    }
    /**
     * Opens the same view 54 as onClickGuide; the only difference is the show-noun-explain flag
     * set on the parent first.
     */
    public void onClickSilverLeaf() {
    	m_Parent.setShowNounExplain(true);
        m_Parent.askChangeView(54);
    }
    
    public void onClickGuide() {
        m_Parent.askChangeView(54);
    }
    
    public void onClickNewGuide() {
       
        m_Parent.askChangeView(5);
    }
    
    public void onClickPCenter(){
        m_Parent.askChangeView(10);
    }
    
    public void onClickInventory(){
        m_Parent.askChangeView(17);
    }
    
    public void onClickExchangePrize(){
        m_Parent.askChangeView(25);
    }
    
    public void onClickWareCompose(){
        m_Parent.askChangeView(18);
    }
    
    /**
     * Flips the stored sound setting; the icon is refreshed only when the view implements
     * ILoginInputView.
     */
    public void onClickSound(){
    	boolean bSound = m_Parent.getConfigManage().getSound();
    	m_Parent.getConfigManage().setSound(!bSound);
    	if(m_View instanceof ILoginInputView){
    		((ILoginInputView)m_View).refreshSoundIcon();
    	}
    }
    
    public void onClickLottery(){
    	MainController.getInstance().askCreateDialog(MainController.DIALOG_ID_LOTTERY);
    }
    
    /**
     * Opens the same view as onClickPCenter, but only while logged in (state 2); taps in other
     * states do nothing.
     */
    public void onClickPersonalInfo() {
        if(m_Parent.getLoginState() == 2){
            m_Parent.askChangeView(10);
        }
    }
    
    public void onClickSetting() {
        m_Parent.askChangeView(11);
    }

	/**
	 * Quick start signs the user up for the first open match from the configured fast-match list.
	 * Logged-in users pick a match, non-logged-in users are logged in first, and an empty or
	 * missing list falls back to onClickLobby.
	 */
	public void onClickQuickStart() {
		if (m_Parent.getLoginState() == 2) {
			int  gameId = JJUtil.getGameID();
			int[] matchIds = JJServiceInterface.getInstance().askGetGlobalConfigFastMatchList(gameId);
			// A null or empty fast-match list goes to onClickLobby, which handles the state-2
			// routing on its own.
			if (matchIds != null && matchIds.length > 0) {
				if (!JJUtil.isPoker()) {
					// The non-poker path walks the match ids in list order and keeps, for each id,
					// tourneys whose status is 1 (open for signup) and whose game id equals the
					// active game.
					for (Integer matchId : matchIds) {
						List<TourneyProductInfo> listTourney = new ArrayList<TourneyProductInfo>();
						List<ProductInfo> listProduct = LobbyTourneyData.getInstance().getProductInfoListByProductId(matchId);
						for (ProductInfo info : listProduct) {
							TourneyProductInfo battleGroundInfo = LobbyTourneyData.getInstance().getProductInfoByTourneyId(info.getTourneyID());
							// 状态1为可报名
							if (battleGroundInfo != null && battleGroundInfo.getStatus() == 1) {
								if (battleGroundInfo.getGameID() == m_Parent.getActiveGameId()) {
									listTourney.add(battleGroundInfo);
								}
							}
						}
						// Only the first matching tourney of the first id with any match is used;
						// if no id yields one, the method ends without a prompt.
						if (listTourney.size() > 0) {
							// The fee type stays 0 when the entry-fee list is null or has no
							// useable item; otherwise the first useable item's type wins.
							int feeId = 0;
							List<EntryFeeItem> listFee = listTourney.get(0).getEntryFee();
							if (listFee != null) {
								for (EntryFeeItem item : listFee) {
									if (item.getUseable()) {
										feeId = item.getType();
										break;
									}
								}
							}
							// The progress dialog opened here is closed by the SignupResultEvent
							// branch of handleEvent.
							m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
							JJServiceInterface.getInstance().askSignupMatch(listTourney
									.get(0).getTourneyID(), feeId, 0, false);
							break;
						}
					}
				} else {
					// The poker path picks ids at random and looks them up through
					// getCheckedProductInfoByTourneyId, signing up for the first status-1 tourney
					// it finds.
					boolean isMatched = false;
					while (!isMatched) {
						// Math.random() lies in [0,1), so the index lies in [0, length-1]; with 3
						// ids, 0.7 × 3 = 2.1 gives index 2.
						int matchId = matchIds[(int) (Math.random() * matchIds.length)];
						List<ProductInfo> listProduct = LobbyTourneyData.getInstance().getProductInfoListByProductId(matchId);
						for (ProductInfo info : listProduct) {
							TourneyProductInfo productInfo = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(info.getTourneyID());
							if (productInfo == null) {
								continue;
							}
							if (productInfo.getStatus() == 1) {
								int feeId = 0;
								List<EntryFeeItem> listFee = productInfo.getEntryFee();
								if (listFee != null) {
									for (EntryFeeItem item : listFee) {
										if (item.getUseable()) {
											feeId = item.getType();
											break;
										}
									}
								}
								m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
								JJServiceInterface.getInstance().askSignupMatch(productInfo
										.getTourneyID(), feeId, 0, false);
								isMatched = true;
								break;
							}
						}
						// A failed id is removed and the draw repeats on the rest. Example: ids
						// {11,12,13}, draw 12 fails → {11,13}; draw 13 fails → {11}; draw 11 fails
						// → the new array would have length 0, so the prompt shows and the loop
						// stops.
						if (!isMatched) {
							int[] newMatchIds = new int[matchIds.length - 1];
							if (newMatchIds.length == 0) {
								JJUtil.prompt(m_Context, "没有适合的比赛，请进入大厅选择！");
								break;
							}
							int k = 0;
							for (int i=0; i<matchIds.length; ++i) {
								if (matchIds[i] != matchId) {
									newMatchIds[k] = matchIds[i];
									++k;
								}
							}
							// The loop ends only on a signup or on the empty-array prompt, so each
							// round shrinks the array by one.
							matchIds = newMatchIds;
						}
					}
				}
			} else {
				onClickLobby();
			}
		} else {
			// When not logged in, the tap becomes a login attempt, the same as onClickLobby in
			// state 0, after the same network check.
			if (JJUtil.checkNetwork(m_Context) == 0) {
				JJUtil.prompt(m_Context, "当前网络不给力，请稍后重试！");
				return;
			} else {
				init();
				autoLogin();
				return;
			}
		}	
	}
    
    /**
     * Opens the account login view 51 before hiding the account list.
     */
    public void onClickJJLogin(){
    	m_Parent.askChangeView(51);
    	if(m_View != null) {
    		((ILoginInputView)m_View).setSelectAccountVisiable(false);
    	}
    }
    
    /**
     * A user already logged in as a guest (state 2, mode 2) only gets a prompt; any other
     * logged-in user is logged out before the guest login so the two sessions do not overlap.
     */
    public void onClickNonRegLogin(){
    	if(m_View != null) {
    		((ILoginInputView)m_View).setSelectAccountVisiable(false);
    	}
    	LoginParam param = JJServiceInterface.getInstance().askGetLoginParam();
    	if(m_Parent.getLoginState() == 2
    			&& (param != null)
    			&& (param.m_nMode == 2)){
    		JJUtil.prompt(m_Context, "当前已经是来宾登录了！");
    	}else{
    		if (m_Parent.getLoginState() == 2) {
    			m_Parent.logout();
    		}
    		nonRegLogin();
    	}
    }
    
    
    /**
     * Also called by the retry button of the guest-failure dialog. Without a network it opens the
     * parent's network-config dialog; otherwise it resets m_LoginParam to mode 2 with no user name
     * or password, stores it in the service, and logs in.
     */
    final void nonRegLogin() {
    	Logger.log(TAG, "nonRegLogin");
        if (JJUtil.checkNetwork(m_Context) == 0) {
        	m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
        } else {
            m_LoginParam.reset();
            m_LoginParam.m_nMode = 2;
            JJServiceInterface.getInstance().askSetLoginParam(m_LoginParam);
            login();
        }
    }
    
    /**
     * Opens view 44 only while logged in; otherwise the user is asked to log in first.
     */
    public void onClickTopic() {
        if (m_Parent.getLoginState() == 2) {
            m_Parent.askChangeView(44);
        } else {
           JJUtil.prompt(m_Context, "请先登录！");
        }  
    }
    
    public void onClickTask() {
   	 m_Parent.askChangeView(52);
    }
    
    /**
     * Acts only when the promoter id equals 50042. An existing mode-5 session switches account and
     * any other state starts a new login, both passing this controller so onStartChangeToken can
     * show the progress dialog.
     */
    public void onClickThirdLogin(){ 
        if(m_View != null) {
			((ILoginInputView)m_View).setSelectAccountVisiable(false);
		}
        int promoterId = JJServiceInterface.getInstance().askGetPromoterId();
        if (promoterId == 50042) {
        	LoginParam param = JJServiceInterface.getInstance().askGetLoginParam();
        	if(m_Parent.getLoginState() == 2
        			&& (param != null)
        			&& (param.m_nMode == 5)){
        		QiHooAdapter.getInstance().switchAccount(MainController.getInstance().getActivity(), this);	
        	}else{
        		QiHooAdapter.getInstance().login(MainController.getInstance().getActivity(), this);	
        	}
		}
    }
    
    public void onClickSelectAccount(){
    	m_Parent.askChangeView(58);
    }
    
    /**
     * The channel checks run in order and the first true one handles the tap; view 46 opens only
     * when none apply.
     */
    public void onClickMoreGame(){
    	if (JJUtil.isEgame()) {
    		JJUtil.visitEgame();
    	}
    	else if(JJUtil.isG10010()){
    		JJUtil.visitG10010();
    	}
    	else if (JJUtil.isHao123()) {
    		JJUtil.visitUri("http://m.hao123.com/n/v/jjyouxi?z=2&set=4&tn=jddz");
		}else{
    		m_Parent.askChangeView(46);
    	}
    	
    }
    
    /**
     * Allows the popup lottery only when a lottery item and user info exist, the grow count 7101
     * is below the item's maximum, and the score lies strictly between 0 and 2000. Example: count
     * 2, max 3, score 1500 gives true; a score of 0 or 2000 gives false.
     */
    public boolean allowLottery() {
        boolean bAllow = false;
        LotteryItem item = JJServiceInterface.getInstance().askGetPopupLottery();
        if (item != null) {
            UserInfoBean mUserInfo = JJServiceInterface.getInstance().askGetUserInfo();
            if (mUserInfo != null) {
                int nCount = JJServiceInterface.getInstance().askGetUserGrowCount(7101);
                int nScore = mUserInfo.getScore();
                Logger.log(TAG, "allowLottery, count=" + nCount + ", maxCount=" + item.getMaxCount() + ", exp=" + nScore);
                if (nCount < item.getMaxCount() && nScore > 0 && nScore < 2000) {
                    bAllow = true;
                }
            }
        }
        Logger.log(TAG, "allowLottery OUT, ret=" + bAllow);
        return bAllow;
    }
    
    @Override
    public void askCreateDialog(int nCreateDialogID) {
    	if (Logger.enabled){
    		Logger.log(TAG, "askCreateDialog IN, id=" + nCreateDialogID);
    	}
    	// The id is recorded before the activity check, so it is kept even when no dialog can be
    	// shown.
    	m_createDialogID = nCreateDialogID;
    	// Without an activity no dialog is built, and the call returns with nothing shown.
    	Activity activity = m_Parent.getActivity();
    	if(activity == null){
    		return;
    	}
    	
    	switch (nCreateDialogID) {
    	// The loading dialog is reused while it exists, but its text is read again from
    	// getLoadingDialogPrompt on every show, so repeated checkState calls update the shown
    	// step.
    	case DIALOG_ID_LOADING:
            if (m_loadingDialog == null) {
            	m_loadingDialog = new CommonProgressDialog(activity);
            	m_loadingDialog.setCanceledOnTouchOutside(false);
            	m_loadingDialog.setCancelable(true);
            	m_loadingDialog.setOnCancelListener(new OnCancelListener() {
            		public void onCancel(DialogInterface dialog) {
            		}
            	});
            }
            
            m_loadingDialog.setMessage(getLoadingDialogPrompt());
            m_loadingDialog.show();
            keepScreenOn();
            break;	
	    // Built once and reused until askDestroyDialog nulls it, so the cancel listener and the
	    // relogin text are fixed at the first build.
	    case DIALOG_ID_AUTO_LOGIN: {
	    	if (m_AutoLoginDialog == null) {
	    		m_AutoLoginDialog = new CommonLoginProgressDialog(activity);
	    		m_AutoLoginDialog.setMessage("登录中，请稍候...");
	    		m_AutoLoginDialog.setCanceledOnTouchOutside(false);
	    		// Cancelling logs out only when the parent is waiting to log in again; otherwise
	    		// the dialog just closes.
	    		m_AutoLoginDialog.setOnCancelListener(new OnCancelListener() {
	    			public void onCancel(DialogInterface dialog) {
				        if (m_Parent.getNeedAutoRelogin()) {
				            m_Parent.logout();
				        }
	    			}
	    		});
	    	}
	    	// The relogin message replaces the default text whenever the parent needs an automatic
	    	// relogin.
	    	if (m_Parent.getNeedAutoRelogin()) {
	            m_AutoLoginDialog.setMessage(m_Context.getString(R.string.wait_relogin));
	        }
	       
	    	m_AutoLoginDialog.show();
	    	break;
	    }
	    // Destroying first nulls m_exitAppDialog, so the block below always builds the dialog
	    // again.
	    case DIALOG_ID_EXIT_APP: {
	    	askDestroyDialog(DIALOG_ID_EXIT_APP);
        	if (m_exitAppDialog==null) {
        		m_exitAppDialog = new CommonAlertDialog(activity);
				// A game-specific exit view, when JJGameSpcAPI provides one, replaces the whole
				// standard dialog, and its select listener exits through exitApp.
				View view = JJGameSpcAPI.createExitAppDialogView(activity,
						new OnSelectListener() {

							@Override
							public void onClick(View arg0) {
								exitApp();
							}
						});
				if (view != null) {
					m_exitAppDialog.setContentView(view);
				} else {
					// When remaining matches are to be promoted, the body is the exit view whose
					// underlined link signs the user up; otherwise it is the plain exit text.
					if (JJUtil.isPromptMatchRemain()) {
						m_exitAppDialog
								.setView(createExitLobbyDialogView(activity));
					} else {
						m_exitAppDialog.setMessage(m_Context
								.getString(R.string.exit_app_prompt));
					}
					
					m_exitAppDialog.setTitle(m_Context
							.getString(R.string.prompt));
					m_exitAppDialog.setButton1(
							m_Context.getString(R.string.exit),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									exitApp();
								}
							});
					m_exitAppDialog.setButton2(
							m_Context.getString(R.string.cancel),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									askDestroyDialog(DIALOG_ID_EXIT_APP);
								}
							});

				}
				
				m_exitAppDialog.setOnCancelListener(new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
				m_exitAppDialog.setCancelable(true);
        	}
        	
        	// On 3:2 screens the window is sized to 520 by 303, scaled by JJDimen.getRatePx,
        	// before showing.
        	if(JJDimen.isScreenRatio3_2()){
				Window dialogWindow = m_exitAppDialog.getWindow();
				if (dialogWindow != null) {
					WindowManager.LayoutParams p = dialogWindow
							.getAttributes();
					if (p != null) {
						p.width = JJDimen.getRatePx(520);
						p.height = JJDimen.getRatePx(303);
						m_exitAppDialog
								.onWindowAttributesChanged(p);
					}
				}
			}
        	
        	m_exitAppDialog.show();
	        break;
	    }
	    //来宾账号引导注册升级的提示
        case DIALOG_ID_BIND_NOREG_MOBILE:{
            // Rebuilt on every call because destroying first nulls m_askBindDialog.
            askDestroyDialog(DIALOG_ID_BIND_NOREG_MOBILE);
            if (m_askBindDialog == null) {
                m_askBindDialog = new CommonAlertDialog(activity);
                m_askBindDialog.setMessage("亲，建议您注册升级成JJ账号，可自动保留当前账号所有财物和账户信息，JJ账号方便又安全，还可多端登陆。");
                m_askBindDialog.setTitle("提示");
                // The exit button cancels the update, cuts the network and asks the parent to
                // exit; the match alarm was already set by onBackPressed when it opened this
                // dialog.
                m_askBindDialog.setButton1("退出", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	AppUpdateController.getInstance().cancelUpdate();
                        MainController.getInstance().disconnectNetwork();
                    	m_Parent.requestExit();
                        m_Parent.askReturnUpper();
                    }

                });
                // The register button starts binding with true, as onClickRegister does for a
                // guest, then returns to the upper view.
                m_askBindDialog.setButton2("马上注册", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_Parent.bindJJAccount(true);
                        m_Parent.askReturnUpper();
                    }

                });
                
                m_askBindDialog.setCancelable(true);
                m_askBindDialog.setCanceledOnTouchOutside(true);
                m_askBindDialog.setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
            }
            m_askBindDialog.show();
            break;
        }        
        // Opened by the LoginResultEvent branch when a guest login fails; destroying first makes
        // each failure show a new dialog.
        case DIALOG_ID_RETRY_NOREG:{
        	askDestroyDialog(DIALOG_ID_RETRY_NOREG);
            if (m_retryNoRegDialog == null) {
            	m_retryNoRegDialog = new CommonAlertDialog(activity);
            	m_retryNoRegDialog.setMessage("来宾登录失败，是否重试？");
            	m_retryNoRegDialog.setTitle(m_Context
    					.getString(R.string.prompt));
            	m_retryNoRegDialog.setButton1("取消",
    					new OnClickListener() {

    						@Override
    						public void onClick(View v) {
    							askDestroyDialog(DIALOG_ID_RETRY_NOREG);
    						}
    					});
            	m_retryNoRegDialog.setButton2("重试", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	// nonRegLogin runs first and opens the login progress dialog, then this
                    	// dialog is closed.
                    	nonRegLogin();
                        askDestroyDialog(DIALOG_ID_RETRY_NOREG);
                    }

                });
            	m_retryNoRegDialog.setCancelable(true);
            	m_retryNoRegDialog.setCanceledOnTouchOutside(true);
            	m_retryNoRegDialog.setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
            }
            m_retryNoRegDialog.show();
            break;
        }
       
	    // Built once and kept until destroyed, so its text, chosen by the network check at build
	    // time, is not refreshed on later shows.
	    case DIALOG_ID_NET_ERROR: {
	    	if (m_netErrorDialog == null) {	    		
	    		m_netErrorDialog = new CommonAlertDialog(activity);
	            m_netErrorDialog.setTitle(MainController.getString(R.string.prompt));
	            // A checkNetwork result of 1 selects the net_type_wap text; every other result
	            // selects the general network-error text.
	            if (JJUtil.checkNetwork(m_Context) == 1) {
	            	m_netErrorDialog.setMessage(m_Context.getString(R.string.net_type_wap));
	            }else{	            
	            	m_netErrorDialog.setMessage(m_Context.getString(R.string.net_error_prompt));
	            }
	            m_netErrorDialog.setButton1(m_Context.getString(R.string.network_setting), new OnClickListener() {	                
	             public void onClick(View v) {
	                	JJUtil.openNetSetting(m_Context);
	                	askDestroyDialog(DIALOG_ID_NET_ERROR);
	                }
	            });
	            // Not cancelable, so the user has to pick network settings or exit.
	            m_netErrorDialog.setCancelable(false);
	            m_netErrorDialog.setButton2(m_Context.getString(R.string.exit), new OnClickListener() {	                
	                public void onClick(View v) {
	                	m_Parent.requestExit();
	                }
	            });
	            m_netErrorDialog.setOnCancelListener(new OnCancelListener() {   				    
    				public void onCancel(DialogInterface dialog) {
    				    JJUtil.exit();
    				    return;
                    }
	            });
			}
					
	    	m_netErrorDialog.show();
	    	break;
	    }
	    case DIALOG_ID_PROMPT_TO_CHANGE_NAME:{
        	// Destroying first nulls the field, so the dialog is rebuilt on every call. Its nickname
        	// text and the prompt deadline are set each time it is built.
        	askDestroyDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
        	if(m_changeNameDialog == null){
        		m_changeNameDialog = new CommonAlertDialog(activity);
        		m_changeNameDialog.setTitle(m_Context
    					.getString(R.string.prompt));
        		m_changeNameDialog.setView(createMJJPromptView(activity, m_Context.getString(R.string.modify_nickname_guide, m_strCurNickname)));
        		m_changeNameDialog.setButton1(m_Context.getString(R.string.modify),new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// With no user info the tap does nothing and the dialog stays open.
    					UserInfoBean mUserInfo = JJServiceInterface.getInstance().askGetUserInfo();
    					if(mUserInfo == null)
    						return;
    					m_Parent.askChangeView(JJUtil.INPUT_RENAME);
    	                askDestroyDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
    			}
    			});
        		// Cancelling closes the dialog and goes on to showPrompt, the same step
        		// guideMJJtoChangeName takes when no rename is needed.
        		m_changeNameDialog.setButton2(m_Context.getString(R.string.cancel),new OnClickListener() {
    					@Override
    					public void onClick(View v) {
    	                    askDestroyDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
    	                         showPrompt();
    			}
    			});
        		m_changeNameDialog.setCancelable(true);
        		m_changeNameDialog.setCanceledOnTouchOutside(true);
        		m_changeNameDialog.setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        	}
        	
        	m_changeNameDialog.show();
            break;
	    }
	    case DIALOG_ID_REGISTER_TRY_GAME_PROMPT:{ //来宾注册提示
	        	if(activity != null){
	        		// Built new on each call and stored in the field, so askDestroyDialog can
	        		// close it later; button taps reach onClick_Register_TryGame_Btn.
	        		registerUserReigisterPrompt registerTryView = new registerUserReigisterPrompt(activity);
	        		registerTryView.setOnClickRegTryGameListener(this);
	        		m_ShowRegisterTryGameDialog = new Dialog(activity,R.style.DimNoTitleDialog);
					m_ShowRegisterTryGameDialog.setContentView(registerTryView);
					m_ShowRegisterTryGameDialog.setCancelable(true);
	
					WindowManager.LayoutParams p = m_ShowRegisterTryGameDialog
							.getWindow().getAttributes();
					if (p != null) {
						// The window is sized to 454 by 277, scaled by JJDimen.getRatePx.
						p.width = JJDimen.getRatePx(454);
	
						p.height = JJDimen.getRatePx(277);
	
						m_ShowRegisterTryGameDialog
								.onWindowAttributesChanged(p);
					}
					m_ShowRegisterTryGameDialog
							.setOnDismissListener(new OnDismissListener() {
								@Override
								public void onDismiss(
										android.content.DialogInterface arg0) {
								}
							});
					m_ShowRegisterTryGameDialog
							.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
					m_ShowRegisterTryGameDialog.show();
	        	}
	        break;
	    }
	    // Opened by onClickLobby while tourney data loads; the RequirementCheckedEvent branch of
	    // handleEvent closes it.
	    case DIALOG_ID_PREPARE_TOURNEY:{
	    	askDestroyDialog(DIALOG_ID_PREPARE_TOURNEY);
	    	if(m_updateTourneyDialog == null ){
	    		m_updateTourneyDialog = new CommonProgressDialog(activity);
	    		m_updateTourneyDialog.setMessage("正在加载比赛数据...");
	    	}
	    	// Cancelling only closes the dialog and leaves bOnClickLobby set, so a later
	    	// RequirementCheckedEvent with ready data still switches to view 3.
	    	m_updateTourneyDialog.setOnCancelListener(new OnCancelListener() {
	    		public void onCancel(DialogInterface dialog) {
	    			 askDestroyDialog(DIALOG_ID_PREPARE_TOURNEY);
	            }
	    	
	        });
	    	
	    	m_updateTourneyDialog.show();
           break;
	    }
	    default:
	    	break;
    	}
    }
    
    /**
	 * 创建修改昵称提示页面
	 * @param activity
	 * @return
	 */
	private View createMJJPromptView(Activity activity,final String msg){
		// Builds the body of the change-name dialog; a missing message TextView leaves the layout
		// text unchanged.
		Logger.log(TAG, "createMJJPromptView IN");
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.lobby_modifyname_prompt_dialog, null);
		TextView tvLoading = (TextView) layout.findViewById(R.id.lobby_modifyname_prompt_dialog_msg);
		
		if (tvLoading != null) {
			tvLoading.setText(msg);
		}
		
		// 30天后再次提示
		long nMJJDeadline = System.currentTimeMillis()+2592000000L;
		// The deadline is saved whenever this view is built, that is whenever the change-name
		// dialog opens, whichever button is then tapped; guideMJJtoChangeName compares it with the
		// clock.
		MainController.getInstance().getConfigManage().setMJJPromptDeadline(nMJJDeadline);
		return layout;
	}
    
	/**
     * 获取加载对话框的提示
     * @return
     */
    private String getLoadingDialogPrompt() {
    	// Maps the service's loading state to a message: 1 is initial data, 2 is download, 3 is
    	// data update, and any other value gets the generic loading text.
    	String strPrompt = "";
    	int nState = JJServiceInterface.getInstance().askGetLoadingState();
    	switch (nState) {
    	case 1:
    		strPrompt = m_Context.getString(R.string.loading_init_data);
    		break;
    	case 2:
    		strPrompt = m_Context.getString(R.string.loading_download);
    		break;
    	case 3:
    		strPrompt = m_Context.getString(R.string.loading_update_data);
    		break;
    	default:
    		strPrompt = m_Context.getString(R.string.loading_dialog_message);
    		break;
    	}
        if (Logger.enabled) {
            Logger.log(TAG, "getLoadingDialogPrompt OUT, msg=" + strPrompt);
        }        
    	return strPrompt;
    }
    
	/**
	 * 提示用户修改昵称
	 */
	private void guideMJJtoChangeName(){
		// Decides between the rename dialog and showPrompt after registration. m_strCurNickname
		// must be set before askCreateDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME), since the dialog
		// text is formatted from it.
		boolean bShowAssetGuide = false;
		MainController.getInstance().setRegisetFinishNotCheckMJJ(true);
		Logger.log(TAG, "guideMJJtoChangeName  in");
		UserInfoBean mUserInfo = JJServiceInterface.getInstance().askGetUserInfo();
        if(mUserInfo != null){
        	m_strCurNickname = mUserInfo.getNickname();
        	// The prompt has expired when the saved deadline is earlier than now, so a deadline
        	// never saved before counts as expired as long as its stored value is in the past.
        	boolean bPromptExpired = MainController.getInstance().getConfigManage().getMJJPromptDeadline() < System.currentTimeMillis();
        	LoginParam tempLoginParam = JJServiceInterface.getInstance().askGetLoginParam();
        	Logger.log(TAG, "guideMJJtoChangeName LoginParam.mode="+tempLoginParam.m_nMode+",nickname="+m_strCurNickname);
    		// A logged-in guest (state 2, mode 2) is never asked to rename.
    		if( (m_Parent.getLoginState() == 2)
    				&& (tempLoginParam != null)
    				&& (tempLoginParam.m_nMode == 2)){
    			bShowAssetGuide = true;
    		}
    		// 非来宾登录、默认昵称且提示已过期时引导修改
    		if(!bShowAssetGuide
            		&& (m_strCurNickname.startsWith("mjj") || m_strCurNickname.startsWith("新手") || m_strCurNickname.startsWith("来宾") || m_strCurNickname.startsWith("jjqhf_"))
            		&& bPromptExpired){
            	askCreateDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
            }else{
            	showPrompt();
            }
        }
	}
	
	/**
	 * One-shot check: the parent's flag is cleared before the guide dialog opens, so each request
	 * shows the dialog once; the gold-prompt setting is recorded at the same time.
	 */
	private void checkPromptNoRegBind() {
	    if(m_Parent.getNeedPromptNoRegBind()){
	        m_Parent.setNeedPromptNoRegBind(false);
	        m_Parent.getConfigManage().setNoRegGoldPrompt(true);
	        m_Parent.askCreateDialog(MainController.DIALOG_ID_GUIDE_TO_BIND_NO_REG);
	    }
	}
	
	@Override
    public void handleEvent(IJJEvent event){
		// ViewController's handling runs before the type checks below, and at most one branch of
		// the chain runs per event.
		super.handleEvent(event);
	    // Any network status change refreshes the user info; a lost connection also closes the
	    // login progress dialog.
	    if(event instanceof NetStatusEvent){
	    	if(m_View instanceof ILoginInputView)
	    	{
	    		((ILoginInputView)m_View).refreshUserInfo();
	    		
	    	}
	        if(!((NetStatusEvent)event).isConnected()){
	           askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
	        }
	    }
        else if (event instanceof AnonymousBrowseEvent) {
        	// Without tourney data the parent is asked to update the list using the service's
        	// time; otherwise the stored LoginParam decides the next login step.
        	if(!LobbyTourneyData.getInstance().isHasTourney()){
        		long nLastTime = JJServiceInterface.getInstance().askGetJJTime();
        		m_Parent.checkUpdateTourneyList(nLastTime);
        	}else{
        		LoginParam pram = JJServiceInterface.getInstance().askGetLoginParam();
    			if (pram!=null) {
    				Logger.log("LoginFlow", "startLogin, mode=" + pram.m_nMode + ", access=***,username="+pram.m_strUserName);
    				// Mode 5 logs in through the partner: without an access token it first
    				// requests one, and the reply comes back as GetAccessTokenEvent.
    				if(pram.m_nMode == 5){
    					Logger.log("LoginFlow", "startLogin, access=***, refresh=***");
    					// With no token, the app key is read from the application's manifest
    					// meta-data and an authorization_code grant is requested with the
    					// adapter's SSO token.
    					if (pram.accessToken == null) {
    						// Any exception in the lookup is printed and no request is sent, so
    						// the login progress dialog stays open.
    						try {
    			    			ApplicationInfo appInfo = MainController.getInstance()
    	                                .getApplication()
    	                                .getPackageManager()
    	                                .getApplicationInfo(
    	                                		MainController.getInstance()
	                                            .getApplication()
	                                            .getPackageName(),
	                                                    PackageManager.GET_META_DATA);
	    			    		String appkey = appInfo.metaData
	    			                .getString("QHOPENSDK_APPKEY");
	    			    		JJServiceInterface.getInstance().askGetAccessToken("authorization_code", QiHooAdapter.getInstance()
		        						.getSsoToken(), appkey);
						    	
							} catch (Exception e) {
								e.printStackTrace();
							} 
		        			
						} else {
							// With a token present, the partner login is sent directly; the stored
							// password text is parsed as an Integer.
							JJServiceInterface.getInstance().askOpenPartnerLoginReq(pram.m_strUserName,
	        								Integer.valueOf(pram.m_strPassword), pram.accessToken, pram.refreshToken);
						}
					}else{
						// Any mode other than 5 only closes the login progress dialog on this
						// event.
						askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
					}
        		}
        	}
        } 
        else if (event instanceof PlayerAmountChangeEvent) {
            // A player-count update while idle is the signal to start the login, once the screen
            // has set up its login (onTransferAnimEnd: checkState, then the network may start) and
            // checkState has passed the update (none offered, or declined), unless the idle
            // timeout logged the user out.
            if (m_Parent.getLoginState() == 0 && JJServiceInterface.getInstance().askGetStartNet() && !m_Parent.isNoAction()
                    && m_updController.hasUpdEvent() && (!m_updController.canUpdate() || m_bCancelUpd)) {
                m_Parent.startLogin();
            }
        }
        else if (event instanceof LoginResultEvent) {
            // The progress dialog is closed whether the login succeeded or failed.
            askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
            LoginResultEvent loginResultEvent = (LoginResultEvent)event;
            if (loginResultEvent.isSuccess()){
            	if (JJServiceInterface.getInstance().askGetLoginParam() != null) {
            		switch(loginResultEvent.getMode()){
    	            case 2: //来宾登录成功
    	            	// Counts successful guest logins only. The guide dialog appears when the
    	            	// count becomes exactly 5: a stored 4 becomes 5 and shows it, a stored 5
    	            	// becomes 6 and does not, so it appears once.
    	            	int nCount = m_Parent.getConfigManage().getNoRegLoginCount();
    	            	nCount ++;
    	            	m_Parent.getConfigManage().setNoRegLoginCount(nCount);
    	            	if(nCount == 5){
    	            		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
    	            		m_Parent.askCreateDialog(MainController.DIALOG_ID_GUIDE_TO_BIND_NO_REG);
    	            	}
    	            	break;
    	            default:
    	            	break;
    	            }
				}
            }else{
            	// userLoginFailed shows the cause, cuts the network and returns the state to 0
            	// before the retry choice is offered.
            	userLoginFailed(loginResultEvent.getAttachMsg());
            	// A failed guest login offers a retry dialog; other modes show the account list
            	// again so the user can pick another account.
            	if(loginResultEvent.getMode() == 2){
            		askCreateDialog(DIALOG_ID_RETRY_NOREG);
            	}else{
            		if(m_View != null) {
            			((ILoginInputView)m_View).setSelectAccountVisiable(true);
            		}
            	}
            }
        } else if (event instanceof EnterLobbyEvent) {
        	// Entering the lobby is what completes a login: push scheduling and userLoginSuccess
        	// run here, not on LoginResultEvent.
        	PushManager.getInstance(m_Context).schedule();
        	userLoginSuccess();
        	// The login count grows only while it is at most 5, so it stops at 6; for example 5
        	// becomes 6, and 6 stays 6.
        	int nCount = m_Parent.getConfigManage().getLoginCount();
        	if(nCount <= 5){
        		nCount++;
        		m_Parent.getConfigManage().setLoginCount(nCount);
        	}
        	MainController.getInstance().showPrompt();
        }
        else if (event instanceof SignupResultEvent) {
            // Closes the progress dialog opened by quick start; a failed signup shows the
            // service's message.
            m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
            SignupResultEvent signupResultEvent = (SignupResultEvent)event;
            if (!signupResultEvent.isSuccess()) {
                Logger.log(TAG, "HandleMessage SignupResultEvent failed");
                JJUtil.prompt(m_Context, signupResultEvent.getAttachMsg());                
            }
        } else if (event instanceof UserAccountChangedEvent) {
        	if(m_View != null) {
        		((ILoginInputView)m_View).refreshUserInfo();
        	}
        	// An account change may carry a pending guest-bind request, which checkPromptNoRegBind
        	// shows once.
        	checkPromptNoRegBind();
    	} else if(event instanceof GrowChangedEvent) {
    		if(m_View != null) {
    			((ILoginInputView)m_View).refreshUserInfo();
    		}
    	} else if (event instanceof GetHeadImgEvent) {
    		GetHeadImgEvent ev = (GetHeadImgEvent) event;
    		int nHeadId = ev.getHeadId();
    		String strHeadHttpSrc = ev.getHeadSrc();
    		Logger.log(TAG, "handleEvent IN,GetHeadImgEvent,headId= " + nHeadId + ",src=" + strHeadHttpSrc);
    		// The URL is cached and the image set only when a view exists and the source is not
    		// null; the request is made by askGetHeadImg.
    		if (m_View != null && strHeadHttpSrc != null){
    			HeadImgData.getInstance().addHeadImgUrl(nHeadId, strHeadHttpSrc);
    			((ILoginInputView)m_View).setHeadImg(nHeadId);
    		}

    	} else if ( event instanceof NotifyMsgUpdate) {
    		if(m_View != null) {
    			((ILoginInputView)m_View).refreshUnreadMsg();
    		}    		
    	}
    	else if (event instanceof GetAccessTokenEvent){
    		GetAccessTokenEvent ev = (GetAccessTokenEvent) event;
    		if (ev.isSuccess()){
    			// On success the tokens are written into the service's LoginParam and stored again
    			// before the follow-up login reads them.
    			LoginParam loginParam = JJServiceInterface.getInstance().askGetLoginParam();
    			loginParam.accessToken = ev.getAccessToken();
    			loginParam.refreshToken = ev.getRefreshToken();
    			JJServiceInterface.getInstance().askSetLoginParam(loginParam);
				// Mode 5 goes on with the partner login using the new tokens; mode 6 starts a
				// normal login, which reads the stored param.
				if (loginParam.m_nMode == 5) {
					JJServiceInterface.getInstance().askOpenPartnerLoginReq(loginParam.m_strUserName,
							Integer.valueOf(loginParam.m_strPassword), ev.getAccessToken(), ev.getRefreshToken());
    			} else if (loginParam.m_nMode == 6) {
    				MainController.getInstance().startLogin();// 直接登陆
    			}
    		}
    		else{
    			askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
    			JJUtil.prompt(m_Context, "获取Token失败！");
    		}
    	}
    	else if(event instanceof TokenErrEvent){
    		TokenErrEvent ev = (TokenErrEvent)event;
    		// Only parameter 10001 is handled; it triggers a token refresh whose reply returns as
    		// GetAccessTokenEvent and restarts the login.
    		switch (ev.getParam()) {
    		case 10001:{
    			LoginParam loginParam = JJServiceInterface.getInstance()
    					.askGetLoginParam();
    			if (loginParam != null) {
    				switch (loginParam.m_nMode) {
    				// Mode 6 refreshes with the saved refresh token and no app key.
    				case 6: {
    					Logger.log("LoginFlow", "TokenErrEvent, mode="
    							+ loginParam.m_nMode + ", refreshToken=***");
    					JJServiceInterface.getInstance().askGetAccessToken(
    							"refresh_token",
    							loginParam.refreshToken, null);
    					break;
    				}
    				// Mode 5 refreshes with the app key from the manifest meta-data; an exception
    				// in the lookup is printed and no refresh is sent.
    				case 5:{
                			try {
        		    			ApplicationInfo appInfo = MainController
        								.getInstance()
        								.getApplication()
        								.getPackageManager()
        								.getApplicationInfo(
        										MainController
        												.getInstance()
        												.getApplication()
        												.getPackageName(),
        										PackageManager.GET_META_DATA);
        		    			String appkey = appInfo.metaData
        		    					.getString("QHOPENSDK_APPKEY");
        		    			Logger.log("LoginFlow", "startLogin, mode="
        								+ loginParam.m_nMode + ", refreshToken=***");
        		    			JJServiceInterface.getInstance().askGetAccessToken(
        		    					"refresh_token",
        		    					loginParam.refreshToken, appkey);
        						
        					} catch (Exception e) {
        						e.printStackTrace();
        					} 
                			break;
    				}
    				default:
    					break;
    				}
    			}
    			break;
    		}
    		default:
    			break;
    		}
    	}  else if (event instanceof TopicUpdateEvent) {
    	    Logger.log(TAG, "--TopicUpdateEvent-----");
    	    if(m_View != null) {
    	        ((LoginInputView)m_View).updateTopicInfo();
    	    } 
   
        }else if(event instanceof RequirementCheckedEvent){
			 // Switches to the lobby only if the user tapped it while the data was loading,
			 // checked through bOnClickLobby.
			 if (isTourneyReady()) {
				 if(bOnClickLobby){
					 bOnClickLobby = false;
					 askDestroyDialog(DIALOG_ID_PREPARE_TOURNEY);
			         m_Parent.askChangeView(3);
				 }
		    	
		     }
        }
    	else if(event instanceof AutoUpdateEvent){
    		// An update check result re-runs checkState, which may now start the update or the
    		// login.
    		checkState();
    	}
    	else if (event instanceof GetMoreGameEvent) {
    		// The visibility flag is saved in MainController only when a view exists;
    		// onTransferAnimEnd reads it back to restore the button.
    		GetMoreGameEvent goMoreGameEvent = (GetMoreGameEvent)event;
    		if(m_View != null) {
    			Logger.log(TAG, "GetMoreGameEvent isDisplay is " + goMoreGameEvent.getIsDisplay());
    			MainController.getInstance().setShowMoreGame(goMoreGameEvent.getIsDisplay());
    			((LoginInputView)m_View).isShowMoreGame(goMoreGameEvent.getIsDisplay());    			
    		}
    	}
    	else if (event instanceof DownloadFileProgressEvent ) {
    		// Download progress reaches the update controller only while an update is running.
    		if(m_updController.isUpdating()){
    			m_updController.handleEvent(event);    		
    		}
    	} else if ( event instanceof LoadingStateEvent) {
    		// A loading-state change re-runs checkState, which refreshes the loading dialog text
    		// or, once the update event exists, moves on to login.
    		checkState();
	    }
	   
    }

    /**
     * Maps game ids 1001, 1010, 1019 and 1035 to their readiness checks; any other active game id
     * gives false, so for those games onClickLobby always waits on the loading dialog.
     */
    private boolean isTourneyReady() {
    	boolean bReady = false;
    	switch (MainController.getInstance().getActiveGameId()) {
        case 1001:
        	bReady = LobbyTourneyData.getInstance().isLordSignupRequireReady();
        	break;
        case 1010:
        	bReady = LobbyTourneyData.getInstance().isLordLZSignupRequireReady();
        	break;
        case 1019:
        	bReady = LobbyTourneyData.getInstance().isLordHLSignupRequireReady();
        	break;
        case 1035:
        	bReady = LobbyTourneyData.getInstance().isLordPKSignupRequireReady();
        	break;
        default:
        	break;
    	}
    	return bReady;
    }
	/**
     * 在用户登录成功后处理相关事宜
     */
    private void userLoginSuccess() {
        // Runs on EnterLobbyEvent. Marks the user as logged in, updates login counters, starts
        // follow-up requests and finally asks whether to show the more-game button.
        Logger.log(TAG, "userLoginSuccess IN");
        MainController.getInstance().getRoarOfflineCloudReq();
        askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
        boolean bDdzAsset = false;
        UserInfoBean mUserInfo = JJServiceInterface.getInstance().askGetUserInfo();
        if(mUserInfo != null){
        	// The real login count is increased and stored here. Example: a stored 0 becomes 1, so
        	// both the new-user guide (at most 2) and the flower-count reset (at most 1) apply; a
        	// stored 1 becomes 2 and only the guide applies.
        	int nLoginCount = JJServiceInterface.getInstance().askGetRealLoginCount() ;
        	Logger.log(TAG, "m_nLoginCount =" + nLoginCount);
        	nLoginCount++;
        	JJServiceInterface.getInstance().askSetRealLoginCount(nLoginCount);
    		if ( nLoginCount <= 2) {
    			m_Parent.setNeedShowNewGuide(true);
    		}
    		if ( nLoginCount <= 1) {
    			MainController.getInstance().getConfigManage().setRankSendFlowerCounts(0);
    		}
    		// State 2 is set before the bind-mobile query, so handlers that check for state 2
    		// already see a logged-in user.
    		m_Parent.setLoginState(2);
    		m_Parent.askIsBindMobile(mUserInfo.getUserID());
    		
    		Logger.log(TAG, "-----sendGetRealRegStatusReq---- ");
    		// The real-name status request is sent only when this user id differs from the last
    		// one stored, and the new id is saved right after, so repeated logins of the same user
    		// send it once.
    		if(JJUtil.isShowRealNameAuthentication()){
    			if (MainController.getInstance().GetLastLoginUserID() != mUserInfo.getUserID()) {
		        	JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildRealNameStatusMsg(mUserInfo.getUserID()));
					MainController.getInstance().setLastLoginUserID(mUserInfo.getUserID());
				}
    		}
        }
        
        if(m_View != null) {
            ((ILoginInputView)m_View).refreshUserInfo();
        }
        
        // The match alarm set on exit is cancelled here, since the user is back in.
        m_Parent.doReConnect();
        WoManager.getInstance().login();
        WoManager.getInstance().submitRank();
        JJAlarmManager.getInstance().cancelMatchAlarm(m_Context);
        
        MainController.getInstance().setRegisetFinishNeedLoginFlag(false);
       
        // If the package lookup fails the version stays an empty string, and the per-version login
        // count below is read for that empty string.
        PackageManager manager = m_Context.getPackageManager();  
        String curVersion = "";
      try {  
          PackageInfo info = manager.getPackageInfo(m_Context.getPackageName(), 0);  
          curVersion = info.versionName;  
      } catch (PackageManager.NameNotFoundException e) {  
        Logger.error(TAG, "Not found this package");
      } 

      // The activity prompt runs here only while fewer than 2 logins have been counted for this
      // version; the EnterLobbyEvent branch calls showPrompt again after this method returns.
      if ( MainController.getInstance().getConfigManage().getCurrentVersionLoginCount(curVersion) < 2) {
    		if( (m_Parent.getLoginState() == 2) 
    			&& (m_LoginParam != null)
    			&& (m_LoginParam.m_nMode == 2)){
    		     bDdzAsset = true;
    		}
    		Logger.log(TAG, "guideMJJtoChangeName getLoginState= "+m_Parent.getLoginState()+" LoginParam.mode="+m_LoginParam.m_nMode+",usernamename="+m_LoginParam.m_strUserName);
    	    // 登陆成功后显示当前活动等信息提示窗口
    		MainController.getInstance().showPrompt();
		}
      
      // The answer arrives later as GetMoreGameEvent.
      askIsShowMoreGame();
    }

    /**
     * Sends a type-1 MoreGameRequest through the service for the current game; the reply is
     * handled by the GetMoreGameEvent branch.
     */
    public void askIsShowMoreGame(){
		MoreGameRequest more = new MoreGameRequest();
		more.setType(1);
		JJServiceInterface.getInstance().askCommonHttpReqByLua(JJUtil.getGameID(), more);
	}
    
    /**
     * 用户登录失败处理
     * @param strCause 登录失败原因
     */
    private void userLoginFailed(String strCause) {
    	// Order matters: the dialog closes, the cause is shown, the network is cut, and the state
    	// returns to 0 so checkState and autoLogin can start again.
    	Logger.log(TAG, "userLoginFailed IN");
        askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
        JJUtil.prompt(m_Context, strCause);
        m_Parent.disconnectNetwork();
        m_Parent.setLoginState(0);
    }
   
    /**
     * Every handled id also nulls its field, so the next askCreateDialog builds a new dialog with
     * fresh listeners and text. Ids 26 and 30 are handled the same way.
     */
    @Override
    public void askDestroyDialog(int nDestroyDialogID) {
    	if (Logger.enabled) {
    		Logger.log(TAG, "askDestroyDialog IN, id=" + nDestroyDialogID);
    	}
    	// Any exception from closing a dialog is swallowed, so the field may not be nulled when
    	// one is thrown.
    	try {
    	    switch (nDestroyDialogID) {
    	    case DIALOG_ID_NET_ERROR:
    	    	if (m_netErrorDialog != null) {
    	    		m_netErrorDialog.dismiss();
    	    	}
    	    	m_netErrorDialog = null;
    	    	break;
    	    case DIALOG_ID_LOADING:
    	        if (m_loadingDialog != null) {
             	    m_loadingDialog.dismiss();
    	        }
    	    
    	        m_loadingDialog = null;
    	        break;
    	    case DIALOG_ID_USE_NET:
    	    	if (m_useNetDialog != null) {
    	    		m_useNetDialog.dismiss();
    	    	}
    	    	m_useNetDialog = null;
    	        break;
    	    case DIALOG_ID_ASK_EXIT:
    	    	if (m_askExitDialog != null) {
    	    		m_askExitDialog.dismiss();
    	    	}   
    	    	m_askExitDialog = null;
    	        break;
    	    case DIALOG_ID_AUTO_LOGIN:
    	        // The login progress dialog is dismissed only if showing, but the field is cleared
    	        // either way.
    	        if ((m_AutoLoginDialog != null) && m_AutoLoginDialog.isShowing()) {
                    m_AutoLoginDialog.dismiss();
    	        }
    	        m_AutoLoginDialog = null;
    	        break;
    	    case DIALOG_ID_EXIT_APP:
    			if ((m_exitAppDialog != null) && m_exitAppDialog.isShowing()){
    				m_exitAppDialog.dismiss();	        	
    	        }
    			m_exitAppDialog = null;
    			break;
    	    case DIALOG_ID_BIND_NOREG_MOBILE:
                if ((m_askBindDialog != null) && m_askBindDialog.isShowing()){
                    m_askBindDialog.dismiss();                  
                }
                m_askBindDialog = null;
                break;
    	    case DIALOG_ID_REGISTER_TRY_GAME_PROMPT:
    	    	if ((m_ShowRegisterTryGameDialog != null) && m_ShowRegisterTryGameDialog.isShowing()){
    	    		m_ShowRegisterTryGameDialog.dismiss();	        	
    	        }
    	    	m_ShowRegisterTryGameDialog = null;
                break;
    	    case DIALOG_ID_PREPARE_TOURNEY:
    	    	if ((m_updateTourneyDialog != null) && m_updateTourneyDialog.isShowing()){
    	    		m_updateTourneyDialog.dismiss();
    	        }
    	    	m_updateTourneyDialog = null;
                break;
    	    case DIALOG_ID_RETRY_NOREG:
    	    	if ((m_retryNoRegDialog != null) && m_retryNoRegDialog.isShowing()){
    	    		m_retryNoRegDialog.dismiss();
    	        }
    	    	m_retryNoRegDialog = null;
                break;
    	    case DIALOG_ID_PROMPT_TO_CHANGE_NAME:
    	    	if ((m_changeNameDialog != null) && m_changeNameDialog.isShowing()){
    	    		m_changeNameDialog.dismiss();
    	        }
    	    	m_changeNameDialog = null;
                break;
    	    default:
    	        break;
    	    }
    	}catch(Exception e) {
    	    // 关闭对话框时的异常忽略
        }
    }

    /**
     * Public way for other code to open this screen's exit confirmation.
     */
    public void askExitApp() {
        askCreateDialog(DIALOG_ID_EXIT_APP);
    }

    @Override
    protected void onTransferAnimEnd() {
        super.onTransferAnimEnd();
        // checkState runs before askSetStartNet(true), so a PlayerAmountChangeEvent can only start
        // the login after this point.
        checkState();
        
        JJServiceInterface.getInstance().askSetStartNet(true);
        
        // Restores the more-game button from the flag saved by the GetMoreGameEvent branch.
        if(m_View != null) {
            ((LoginInputView)m_View).isShowMoreGame(MainController.getInstance().isShowMoreGame());
        }
	}
    
    /**
     * Gatekeeper between update and login. It returns early while the ask-exit dialog exists or an
     * update is running; without a network it shows the network error; until an update event
     * exists it shows the loading dialog; after that it starts the update or the login.
     */
    final void checkState() {
    	if (Logger.enabled) {
            Logger.log(TAG, "checkState IN, UpdateEvent=" + m_Parent.getUpdateEvent() + ", m_bWaitUseNet=" + m_bWaitUseNet + ", m_bWaitExit=" + m_bWaitExit + ", m_askExitDialog=" + m_askExitDialog);
        }
    	
    	if (m_askExitDialog != null) {
    		return;
    	}
    	if(m_updController.isUpdating()){
			return;
		}    	
    	Logger.log(TAG, "hasUpdEvent is " + m_updController.hasUpdEvent());
    	if (JJUtil.checkNetwork(m_Context) == 0) {
    		askCreateDialog(DIALOG_ID_NET_ERROR);
    	} else if (m_updController.hasUpdEvent()) {
    		// The loading dialog shown while waiting for the update event is closed once the event
    		// is there.
    		askDestroyDialog(DIALOG_ID_LOADING);
    		Logger.log(TAG, "checkState canUpdate is " + m_updController.canUpdate());
    		Logger.log(TAG,"checkState bCancelUpd is " + m_bCancelUpd);
    		// An update is offered only if one is possible and the user has not yet declined it;
    		// cancelling it records the refusal and goes on to log in.
    		if (m_updController.canUpdate() && !m_bCancelUpd) {
    	    	m_updController.startUpdate(true, new OnCancelListener() {
   	    	    	public void onCancel(DialogInterface dialog) {
    	    	    	  m_bCancelUpd = true;
    	    	    	  // After a declined update, login starts only when idle (state 0), the
    	    	    	  // idle timeout has not fired and the network has been started.
    	    	    	  if(m_Parent.getLoginState() == 0
    	    	        			&& !m_Parent.isNoAction() 
            	    	    	    && JJServiceInterface.getInstance().askGetStartNet()){   	    	    		
    	    	    		init();
    	    	    		autoLogin();
    	    	    	}
    	    	    	checkPromptNoRegBind();
		           }
		      });
    		} else {
    			Logger.log(TAG, "autoLogin, state=" + m_Parent.getLoginState());
    			// With no update to run, login starts when idle and the idle timeout has not
    			// fired; the network-started check is not made on this path.
    			if (m_Parent.getLoginState() == 0
    	        			&& !m_Parent.isNoAction()){   	    		
    	    		init();
    	    		autoLogin();
    	    	}
    			// Both paths end by showing any pending guest-bind prompt once.
    			checkPromptNoRegBind();
    		}
    	} else {
    		// The check is repeated when AutoUpdateEvent or LoadingStateEvent arrives.
    		askCreateDialog(DIALOG_ID_LOADING);
    	}
    }
    
    /**
     * Chooses the login parameters. A finished registration or an account switch takes the
     * service's stored LoginParam, a pending QiHoo login only clears its flag, and otherwise the
     * parameters are rebuilt from the last login mode and stored in the service.
     */
    private void init() {
    	// The old object is reset before being replaced by the service's LoginParam, so any other
    	// holder of it sees a reset param.
    	if(MainController.getInstance().getRegisetFinishNeedLoginFlag()){
    		m_LoginParam.reset();
    		m_LoginParam = JJServiceInterface.getInstance().askGetLoginParam();
    		MainController.getInstance().setRegisetFinishNeedLoginFlag(false);
    	}else if(m_Parent.isQihooLogin()){
			   // m_LoginParam is left as it is here; only the flag is cleared.
			   Logger.log(TAG, "init, qihooLogin");
			m_Parent.setQihooLogin(false);
		}else if(MainController.getInstance().isSwichAccount()){
			m_LoginParam = JJServiceInterface.getInstance().askGetLoginParam();	
			MainController.getInstance().setSwichAccount(false);
		}
		else{		

	        // Only this branch calls askSetLoginParam; the three branches above rely on the param
	        // already held by the service.
	        int loginMode = JJServiceInterface.getInstance().askGetLastLoginMode();
	        Logger.log("LoginFlow", "init, loginMode=" + loginMode);
        	// Reset first, so a mode with no records, or an unknown mode, leaves the reset values.
        	m_LoginParam.reset();
	        switch (loginMode) {
	        // The first record in LinkedHashMap iteration order is the one used; with no normal
	        // records the user is logged in as a guest with no name or password.
	        case -1: { // 没有上次登录方式时，优先使用普通账号记录，否则来宾登录
	            LinkedHashMap<String, String> normalRecords = JJServiceInterface.getInstance().askGetLoginRecords(0);
	            Logger.log("LoginFlow", "init, userRecords=" + normalRecords);
	            if ((null != normalRecords) && (normalRecords.size() > 0)) {
	                Iterator<String> recordIterator = normalRecords.keySet().iterator();
	                if (recordIterator.hasNext()) {
	                    String strRecordUser = recordIterator.next();
	                    m_LoginParam.m_strUserName = strRecordUser;
	                    m_LoginParam.m_strPassword = normalRecords.get(strRecordUser);
	                    m_LoginParam.m_bRemPwd = true;
	                    m_LoginParam.m_bAutoLogin = true;
	                    m_LoginParam.m_nMode = 0;
	                }
	                break;
	            }
	            m_LoginParam.m_strUserName = null;
	            m_LoginParam.m_strPassword = null;
	            m_LoginParam.m_bRemPwd = true;
	            m_LoginParam.m_bAutoLogin = true;
	            m_LoginParam.m_nMode = 2;
	            break;
	        }
            // Modes 0 and 6 use the first saved record of that mode; mode 6 also copies the tokens
            // saved for that user, if any.
            case 0://自动登录或已有登录记录的登录方式
            case 6:
                LinkedHashMap<String, String> userRecords = JJServiceInterface.getInstance().askGetLoginRecords(loginMode);
                Logger.log("LoginFlow", "init, userRecords=" + userRecords);
                if ((null != userRecords) && (userRecords.size() > 0)) {
                    Iterator<String> iterator = userRecords.keySet().iterator();
                    if (iterator.hasNext()) {
                        String strUser = iterator.next();
                        m_LoginParam.m_strUserName = strUser;
                        m_LoginParam.m_strPassword = userRecords.get(strUser);
                        m_LoginParam.m_bRemPwd = true;                        
                        m_LoginParam.m_bAutoLogin = true;
                        m_LoginParam.m_nMode = loginMode;
                        if (loginMode == 6) {
							LoginParam tmpLoginParam = JJServiceInterface.getInstance().askGetRandomPwdLoginParam(strUser);
							if (tmpLoginParam != null) {
								m_LoginParam.accessToken = tmpLoginParam.accessToken;
								m_LoginParam.refreshToken = tmpLoginParam.refreshToken;
							}
						}
                    }
                }
                break;
            // Mode 5 copies name, password and both tokens from the saved partner param; if none
            // exists the param stays reset.
            case 5:
            	LoginParam tmpLoginParam =JJServiceInterface.getInstance().askGetOpenPartnerLoginParam(loginMode);
                if (tmpLoginParam != null){
                	Logger.log("LoginFlow", "init, username=" + tmpLoginParam.m_strUserName + ", password=***, mode=" + tmpLoginParam.m_nMode + ", access=***, refresh=***");
                	m_LoginParam.m_strUserName = tmpLoginParam.m_strUserName;
                    m_LoginParam.m_strPassword = tmpLoginParam.m_strPassword;
                    m_LoginParam.m_bRemPwd = true;                        
                    m_LoginParam.m_bAutoLogin = true;
                    m_LoginParam.m_nMode = loginMode;
                    m_LoginParam.accessToken = tmpLoginParam.accessToken;
                    m_LoginParam.refreshToken = tmpLoginParam.refreshToken;
                }
            	break;
	        case 2:
	            m_LoginParam.m_strUserName = null;
	            m_LoginParam.m_strPassword = null;
	            m_LoginParam.m_bRemPwd = true;                        
	            m_LoginParam.m_bAutoLogin = true;
	            m_LoginParam.m_nMode = loginMode;
	            // the same guest logs in again (after a drop too): its saved token
	            LoginParam guest = JJServiceInterface.getInstance().askGetOpenPartnerLoginParam(loginMode);
	            if (guest != null) {
	                m_LoginParam.accessToken = guest.accessToken;
	                m_LoginParam.refreshToken = guest.refreshToken;
	            }
	            break;
	        // Other modes leave the reset param, which is still stored below.
	        default:
	            break;
	        }
	        if (Logger.enabled) {
	            Logger.log("LoginFlow", "init OUT, m_strUserName=" + m_LoginParam.m_strUserName + ", m_strPassword=***, m_bRemPwd=" +        
	                m_LoginParam.m_bRemPwd + ", m_bAutoLogin=" + m_LoginParam.m_bAutoLogin + ", m_LoginParam.m_nMode=" + m_LoginParam.m_nMode);
	        }
	        // The service now holds the param that login will use.
	        JJServiceInterface.getInstance().askSetLoginParam(m_LoginParam);
    	}
    }

	@Override
	public void onActive() {
		super.onActive();
		
		MainController.getInstance().getRoarOfflineCloudReq();
		
		// These builds always select game 1001 when the screen becomes active and send the phone
		// info for the current game.
		if(JJUtil.isLordCollection()){
			MainController.getInstance().setActiveGameId(1001);
			MainController.getInstance().sendMobilePhoneInfoMsg(JJUtil.getGameID());
		}
		if(m_View != null) {
	        ((ILoginInputView)m_View).refreshUserInfo();
		}
		
	}

    @Override
    public void onInactive() {
    	super.onInactive();
    	// The update controller's dialog is closed before this screen's own dialogs.
    	if(m_updController != null){
    		m_updController.destoryDlg();
		}
    	
    	// Closes the screen's dialogs so none stay up over the next view; askDestroyDialog ignores
    	// those not built.
    	askDestroyDialog(DIALOG_ID_NET_ERROR);
    	askDestroyDialog(DIALOG_ID_LOADING);
    	askDestroyDialog(DIALOG_ID_USE_NET);
    	askDestroyDialog(DIALOG_ID_ASK_EXIT);
    	askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
    	askDestroyDialog(DIALOG_ID_EXIT_APP);
    	askDestroyDialog(DIALOG_ID_BIND_NOREG_MOBILE);
        askDestroyDialog(DIALOG_ID_RETRY_NOREG);
        askDestroyDialog(DIALOG_ID_REGISTER_TRY_GAME_PROMPT);
    }
    
    /**
     * Logs whether the screen is active and the register-finish check flag.
     */
    protected void showPrompt(){
        Logger.log(TAG, "showPrompt IN, active=" + isActive()+"m_bCheckMJJ="+MainController.getInstance().getRegisetFinishNotCheckMJJ());
    }
    
    /**
     * m_isMenuShow is only read and written by this getter and setter.
     */
    public boolean getShowMenu() {
        return m_isMenuShow;
    }
    
    public void setShowMenu(boolean isShow) {
        m_isMenuShow = isShow;
    }
    
    /**
     * 创建试玩提示框页面
     * 
     * @param activity
     * @return
     */
    private View createExitLobbyAndRegisterDialogView(Activity activity) {
    	// Builds an exit body whose underlined link starts registration and then passes 16 to
    	// MainController.onBackPressed.
    	LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.lobby_exit_app_register_view, null);
    	
    	TextView registerTV = (TextView)layout.findViewById(R.id.lobby_exit_dialog_register_tvbtn);
		if(registerTV!=null){
			// The flags draw the text underlined with bitmap filtering and anti-aliasing so it
			// reads as a link.
			registerTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			registerTV.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {				
					onClickRegister();
					MainController.getInstance().onBackPressed(16);
				} 
			});
		}
		return layout;
	}
    
    /**
     * Exit-dialog body used when remaining matches are promoted; the underlined link signs up
     * through signupSignInMatch and then passes 16 to MainController.onBackPressed.
     */
    private View createExitLobbyDialogView(Activity activity) {
    	LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.lobby_exit_dialog_view, null);
    	
    	TextView registerTV = (TextView)layout.findViewById(R.id.lobby_exit_dialog_signup_tvbtn);
		if(registerTV!=null){
			registerTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			registerTV.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {				
					signupSignInMatch();
					MainController.getInstance().onBackPressed(16);
				} 
			});
		}
		return layout;
	}
	
	/**
	 * 遍历比赛，直接报名
	 */
	final void signupSignInMatch(){
		// Takes the first product listed for the remaining-match product id and signs up for it;
		// the list's first element is cast to TourneyProductInfo.
		List listTourney = LobbyTourneyData.getInstance().getProductInfoListByProductId(JJUtil.getRemainMatchProductId());
        Logger.log(TAG, "signupSignInMatch, list=" + listTourney + ", size=" + (listTourney != null ? listTourney.size() : 0));
        //有报名卷的比赛是第一个比赛
        if ((listTourney != null) && (listTourney.size() > 0) && (listTourney.get(0) != null)) {
            TourneyProductInfo info = (TourneyProductInfo)listTourney.get(0);
            // 获取到该系列比赛下的报名卷信息
            TourneyProductInfo tInfo = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(info.getTourneyID());
            // A missing checked info counts as status 0, which ends in the "cannot sign up"
            // prompt.
            int nStatus = (tInfo != null) ? tInfo.getStatus() : 0;
            Logger.log(TAG, "signupSignInMatch, status=" + nStatus);
            // 状态1为可报名，4为已报名
            if (nStatus == 1) {
                // 获取报名费表
                List<EntryFeeItem> listFee = tInfo.getEntryFee();
                // The fee id stays 0 when no fee list exists or no item is useable; otherwise the
                // first useable item's type is used.
                int nUseId = 0;
                if (listFee != null) {
                    for (EntryFeeItem fee : listFee) {
                        if (fee.getUseable()) {
                            nUseId = fee.getType();
                            break;
                        }
                    }
                }
                MainController.getInstance().onSignup(tInfo.getTourneyID(), nUseId, 0);
            } else if (nStatus == 4) {
            	// Status 4 means the user is already signed up; any status other than 1 and 4 gets
            	// the "cannot sign up" prompt.
            	JJUtil.prompt(MainController.getInstance().getContext(), "您已经报名！");
            } else {
            	 JJUtil.prompt(MainController.getInstance().getContext(), "不能报名！");
            }
        } else {       	        
        	JJUtil.prompt(MainController.getInstance().getContext(), "不能报名！");
        }
		
	}
	
	/**
	 * The result arrives as GetHeadImgEvent, which caches the URL and updates the view.
	 */
	public void askGetHeadImg(int nHeadId) {
		MainController.getInstance().askGetHeadImg(nHeadId);
	}
    
	/**
	 * The QiHooAdapter calls this while the token changes; it shows the login progress dialog,
	 * which the token and login events later close.
	 */
	@Override
	public void onStartChangeToken(){
		askCreateDialog(DIALOG_ID_AUTO_LOGIN);
	}
    
    /**
     * Returns the stored use-network prompt setting only for network types 40006, 40007, 40011 or
     * those matching JJUtil.isGionee; any other type gives false.
     */
    private boolean needUseNetPrompt(){
		boolean bRet = false;
		int nNetType = NetworkUtil.getNetworkType(m_Context);
		if(nNetType == 40006
				|| nNetType == 40007
				|| JJUtil.isGionee(nNetType)
				|| 40011 == nNetType) {
			bRet = MainController.getInstance().getConfigManage().getUseNetPrompt();
		}
		return bRet;
	}

	@Override
	public void onClick_Register_TryGame_Btn(int index) {
		// The prompt is closed before any action, so each button also dismisses it.
		askDestroyDialog(DIALOG_ID_REGISTER_TRY_GAME_PROMPT);
		switch(index){
		// Buttons 0 and 2 only close the prompt, button 1 opens login view 51, and button 3 starts
		// registration through onClickRegister.
		case 0:
		case 2:
			askDestroyDialog(DIALOG_ID_REGISTER_TRY_GAME_PROMPT);
			break;
		case 1:
			m_Parent.askChangeView(51);
			break;
		case 3:
			onClickRegister();
			break;
		default:
			break;
		}
		
	}
    
}
