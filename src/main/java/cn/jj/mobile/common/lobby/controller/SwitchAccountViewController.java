/*
 * Handles the account-switch screen: JJ login, guest login and register or bind. A guest login
 * prompts if a guest is already logged in, otherwise logs out any other account, checks the
 * network, fills a login parameter in mode 2, hands it to the service, shows the login dialog and
 * calls the parent's onLogin. LoginResultEvent counts successful guest logins, or on failure
 * closes the dialog, prompts, disconnects and sets login state 0. EnterLobbyEvent finishes the
 * login: it updates counters, sets state 2, reconnects and returns to the upper view. Cancelling
 * the dialog, or pressing back while it shows, logs out.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.jj.mobile.common.alarm.JJAlarmManager;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.net.NetStatusEvent;

import com.mivinix.www.ddz.R;

/**
 * 账户切换管理界面Controller
 * 
 */
public class SwitchAccountViewController extends ViewController {
	public static final String TAG = "SwitchAccountViewController";
	
	/**
	 * 自动重新登陆对话框
	 */
	private static final int DIALOG_ID_AUTO_LOGIN = 1;
	
	private CommonProgressDialog m_AutoLoginDialog;
	
	/**
	 * 登陆参数
	 */
	private LoginParam m_LoginParam = new LoginParam();

	public SwitchAccountViewController(Context context, MainController parent) {
		super(context, parent, 58);
	}

	@Override
	protected void createView() {
		if (null != m_View) {
			return;
		}
		m_View = JJGameSpcAPI.createSwitchAccountView(m_Context, this);
	}

	/**
	 * 选择紧记快速登录
	 */
	public void onClickSelectJJLogin() {
		m_Parent.askChangeView(51);
	}

	public void onClickNonRegLogin() {
		LoginParam lp = JJServiceInterface.getInstance().askGetLoginParam();
		// State 2 is the logged-in state set in userLoginSuccess, and mode 2 is the guest mode set
		// in nonRegLogin, so an active guest session only gets a prompt.
		if(m_Parent.getLoginState() == 2 
				&& lp != null 
				&& lp.m_nMode == 2) {
			JJUtil.prompt(m_Context, "当前已经是来宾登录了！");
		} else {
			// A session logged in another way is logged out first so the guest login starts clean.
			if(m_Parent.getLoginState() == 2) {
				m_Parent.logout();
			}
			
			nonRegLogin();
		}
		
	}

	/**
	 * 无注册登陆
	 */
	private void nonRegLogin() {
		Logger.log(TAG, "nonRegLogin");

		// With no network, only the parent's network settings dialog opens; the login parameter is
		// left untouched.
		if(JJUtil.checkNetwork(m_Context) == 0){
			m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
			return ;
		}
		
		m_LoginParam.reset();
		m_LoginParam.m_strUserName=null;
		m_LoginParam.m_strPassword=null;
		m_LoginParam.m_bRemPwd=true;
		m_LoginParam.m_bAutoLogin=true;
		m_LoginParam.m_nMode=2;
		
		// The parameters go to the service before login, so the onLogin started there uses the
		// guest mode.
		JJServiceInterface.getInstance().askSetLoginParam(m_LoginParam);
		
		login();
	}

	/**
	 * 登陆
	 */
	private void login() {
		// Destroying first ensures the dialog is rebuilt with the default message, since a reused
		// one may still show the relogin text.
		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
		askCreateDialog(DIALOG_ID_AUTO_LOGIN);
		
		m_Parent.onLogin();
	}
	
	@Override
	public void askCreateDialog(int id) {
		if (Logger.enabled)
			Logger.log(TAG, "askCreateDialog IN, id="+id);

		// The id is recorded even when no activity is attached and nothing is shown.
		m_createDialogID = id;

		Activity act = m_Parent.getActivity();
		if (act != null) {
			switch (id) {
			case DIALOG_ID_AUTO_LOGIN:
				if (m_AutoLoginDialog == null) {
					m_AutoLoginDialog = new CommonProgressDialog(act);
					/* ，点击返回键可以取消连接网络，可以手动切换帐号 */
					m_AutoLoginDialog.setMessage("登录中，请稍候...");
					// The back key can still cancel it, which runs the listener below: log out and
					// drop the dialog.
					m_AutoLoginDialog.setCanceledOnTouchOutside(false);// 点击边界不可消失
					m_AutoLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							m_Parent.logout();
							askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
						}
					});
				}
				// During an automatic relogin the default text is replaced; it stays until the
				// dialog is destroyed.
				if(m_Parent.getNeedAutoRelogin() ) // 	自动重连
				{
					m_AutoLoginDialog.setMessage(m_Context.getString(R.string.wait_relogin));
				}
				m_AutoLoginDialog.show();				
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void askDestroyDialog(int id) {
		if (Logger.enabled)
			Logger.log(TAG, "askDestroyDialog IN, id="+id);
		switch (id) {
		case DIALOG_ID_AUTO_LOGIN:
			// Any exception from the dismiss is swallowed, and the reference is cleared in both
			// paths so the next create builds a new dialog.
			try
			{
				if (m_AutoLoginDialog != null) {
					if(m_AutoLoginDialog.isShowing()){
						m_AutoLoginDialog.dismiss();
					}
				}
				m_AutoLoginDialog = null;
			}
			catch(Exception e)
			{
				m_AutoLoginDialog = null;
			}
			break;
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		super.handleEvent(e);
		if(e instanceof AnonymousBrowseEvent){
			Logger.log(TAG,"------AnonymousBrowseEvent----------");
			// With no tourney data yet, the list is updated using the service's time; otherwise
			// login starts at once.
			if(!LobbyTourneyData.getInstance().isHasTourney()){
				m_Parent.checkUpdateTourneyList(JJServiceInterface.getInstance().askGetJJTime());
			}else{
				m_Parent.startLogin();				
			}
		}else if (e instanceof NetStatusEvent) {
		} else if (e instanceof LoginResultEvent) {
			Logger.log(TAG,"------LoginResultEvent----------");
			LoginResultEvent result = (LoginResultEvent) e;
			// 登录成功
			if (result.isSuccess()) {
				int nMode = result.getMode();
				LoginParam param = JJServiceInterface.getInstance().askGetLoginParam();
				if (param != null) {
					// Only mode 2 gets extra handling here; lobby entry for every mode is finished
					// by EnterLobbyEvent.
					switch (nMode) {
					case 2:
						nonRegisterLogin();
						break;
					default:
						break;
					}
				}
			}else {
				Logger.log(TAG,"------login fail----------");
				userLoginFailed(result.getAttachMsg());
			}
		} else if (e instanceof EnterLobbyEvent) {
			PushManager.getInstance(m_Context).schedule();
			userLoginSuccess();
			int count = m_Parent.getConfigManage().getLoginCount();
			// The count only grows while it is at most 5, so it stops at 6: e.g. 5 becomes 6, and
			// 6 is left alone.
			if(count<=5){
				count++;
				m_Parent.getConfigManage().setLoginCount(count);
			}
		}
	}
	
	/**
	 * 用户登陆失败处理
	 * @param msg 服务端返回信息
	 */
	private void userLoginFailed(String msg){
		Logger.log(TAG, "userLoginFailed IN");
		
		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);		
		JJUtil.prompt(m_Context, msg);
		m_Parent.disconnectNetwork();
		m_Parent.setLoginState(0);
	}
	
	/**
	 * 用户登录成功处理
	 */
	private void userLoginSuccess(){
		Logger.log(TAG, "userLoginSuccess IN");
		
		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);

		UserInfoBean userInfo =  JJServiceInterface.getInstance().askGetUserInfo();
		
		if(userInfo != null){
			// The real login count is incremented: e.g. stored 0 becomes 1, which sets the
			// new-user guide (≤2) and resets the flower count (≤1), while stored 2 becomes 3 and
			// does neither.
			int m_nLoginCount = JJServiceInterface.getInstance().askGetRealLoginCount();
			Logger.log(TAG,"m_nLoginCount ="+m_nLoginCount);
			m_nLoginCount++;
			JJServiceInterface.getInstance().askSetRealLoginCount(m_nLoginCount);
			
			if(m_nLoginCount<=2){
				m_Parent.setNeedShowNewGuide(true);
			}
			if(m_nLoginCount<=1){
				MainController.getInstance().getConfigManage().setRankSendFlowerCounts(0);
			}
			
			// State 2 and the bind check depend on user info, but the reconnect, the WoManager
			// calls and the return upward run either way.
			m_Parent.setLoginState(2);
			m_Parent.askIsBindMobile(userInfo.getUserID());
		}

		m_Parent.doReConnect();
		WoManager.getInstance().login();
		WoManager.getInstance().submitRank();
		JJAlarmManager.getInstance().cancelMatchAlarm(m_Context);
		MainController.getInstance().askReturnUpper();
	}
	
	
	/**
	 * 无注册登陆成功后计数，满5次时弹出提示对话框
	 */
	private void nonRegisterLogin(){
		// failedCount holds the count of successful guest logins; the bind prompt fires only when
		// it reaches exactly 5, e.g. 4→5 prompts, 5→6 does not.
		int failedCount = m_Parent.getConfigManage().getNoRegLoginCount();
		failedCount++;
		m_Parent.getConfigManage().setNoRegLoginCount(failedCount);
		
		if(failedCount == 5){
			askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
			m_Parent.askCreateDialog(MainController.DIALOG_ID_GUIDE_TO_BIND_NO_REG);
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean needSpc = false;
		
		// Back is consumed only while the login dialog shows: the login is abandoned and true
		// returned; otherwise false lets the back press go on.
		if(m_AutoLoginDialog != null && m_AutoLoginDialog.isShowing()){
			m_Parent.logout();
			askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
			needSpc = true;
		}
		
		return needSpc;
	}

	/**
	 * 切换账户界面注册快速登录
	 */
	public void onClickRegister() {
		
		// When logged in, binding is flagged true only if the last login mode was guest; when
		// logged out, binding needs a network connection.
		if (m_Parent.getLoginState() == 2) {
			int loginmode =	 JJServiceInterface.getInstance().askGetLastLoginMode();
			if(loginmode == 2)
				MainController.getInstance().bindJJAccount(true);
			else
				MainController.getInstance().bindJJAccount(false);
		
		} else {
			if(JJUtil.checkNetwork(m_Context) == 0) {
				JJUtil.prompt(m_Context, "当前网络不给力，请稍后重试！");
				
			} else {
				MainController.getInstance().bindJJAccount(false);
			}
		}
	}

	@Override
	public void onInactive() {
		super.onInactive();
		
		// Leaving the screen always closes the login dialog.
		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
	}
}
