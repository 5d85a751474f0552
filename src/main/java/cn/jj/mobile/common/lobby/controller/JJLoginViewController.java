/*
 * Drives the login screen for two kinds of saved account: password login and login with a random
 * code sent by SMS. The constructor reads the saved records once into list rows and into one
 * default LoginParam per kind; the view reads these through the getters and writes edits back
 * through saveLoginParam. onLogin hands a copy of the chosen parameters to the service and
 * switches view, and the service's events then reach handleEvent. There, a failed LoginResultEvent
 * tears the connection down and EnterLobbyEvent runs the success path. Random-code requests obey a
 * one-minute cooldown measured from a tick held by MainController, which doTimer turns into a
 * countdown.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.mobile.common.qihoo.QiHooAdapter;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.JJLoginView;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.GetRandomPWEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.protocol.message.MessageBuilder;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JJLoginViewController extends ViewController {
    static final String TAG = JJLoginViewController.class.getSimpleName();
    
    /**
     * 1*60*1000 = 60,000 ms. This is both the shortest gap allowed between random-password
     * requests and the span that the view's countdown covers.
     */
    private static final long GET_SMS_CODE_INTERVAL = 1*60*1000;
    /**
     * STATE_GET_RANDOM_PW marks a random-password request that is waiting for the connection to
     * come up. The AnonymousBrowseEvent branch of handleEvent sends it and then drops back to
     * STATE_LOGIN.
     */
    private static final int STATE_LOGIN = 0;
    private static final int STATE_GET_RANDOM_PW = 1;
    private static final int DIALOG_ID_NET_CONFIG = 21;
    private static final int DIALOG_ID_AUTO_LOGIN = 22;

    private int state = STATE_LOGIN;
    /**
     * saveLoginParam writes to the normal parameters when this is 0, and to the random-code
     * parameters for any other value.
     */
    private int mode = 0;

    /**
     * Each row is a map with the keys "username", "password" and "id", where id is the row's
     * position in the record order.
     */
    private List m_DataNormal = new ArrayList();
    private LoginParam loginParamNormal = null;
    private List m_DataRandomPwd = new ArrayList();
    private LoginParam loginParamRandom = null;
    /**
     * The name passed to onGetRandomPassword. It is kept so the request can still be sent after a
     * reconnect finishes.
     */
    private String loginname = null;

    private CommonAlertDialog m_netConfigDialog;
    private CommonProgressDialog m_AutoLoginDialog;

    /**
     * Set by doTimer: true while the cooldown is still running, false once it has passed.
     */
    boolean timerRun = false;
    private LoginTimerTask timer = new LoginTimerTask(this);
    
    public JJLoginViewController(Context pContext, MainController pParent) {
        // Saved records are loaded here, so the getters already return data by the time createView
        // builds the view.
        super(pContext, pParent, 51);
        initData();
    }
    
    /**
     * Elapsed time is measured against MainController's last-request tick. Example: a tick 15,000
     * ms old is inside the window, so the timer task is posted 200 ms ahead and the view is shown
     * (60000-15000)/1000 = 45. After the window has passed, the number passed to the view is zero
     * or below.
     */
    final void doTimer() {
        final long nPast = System.currentTimeMillis() - MainController.getInstance().getLastGetRandomPasswordTick();
        Logger.debug(TAG, "doTimer IN, past=" + nPast);
        
        // A tick in the future makes nPast negative. That stops the countdown instead of running
        // it.
        if (nPast >= 0 && nPast < GET_SMS_CODE_INTERVAL) {
            timerRun = true;
            MainController.getHandler().postDelayed(timer, 200);
        } else {
            timerRun = false;
        }
        
        // doTimer can run from handleEvent before createView has built the view, so the update is
        // skipped while there is no view.
        if (m_View != null) {
            ((JJLoginView)m_View).updateTimer((int)((GET_SMS_CODE_INTERVAL-nPast)/1000));
        }
    }

    /**
     * Each askGetLoginRecords call returns an ordered map from user name to password, one for mode
     * 0 and one for mode 6. The first entry becomes the default parameters only if none exist yet.
     * Example: records {a→p1, b→p2} give rows with id 0 and 1, and loginParamNormal becomes a/p1
     * with auto login and remember-password on.
     */
    private void initData() {
        // 普通登入
        m_DataNormal.clear();
        final LinkedHashMap userRecords = JJServiceInterface.getInstance().askGetLoginRecords(0);
        Logger.debug(TAG, "initData, normal userRecords=" + (userRecords == null ? null : userRecords.keySet()));
        
        // When there are no records the list stays empty. The check after the loop still leaves a
        // blank LoginParam, so getParamNormal does not return null.
        if (userRecords != null) {
            int nIndex = 0;
            for (final Object obj : userRecords.keySet()) {
                final String sUserName = (String)obj;
                // 设置第一个为当前登入信息
                if (0 == nIndex && null == loginParamNormal) {
                    loginParamNormal = new LoginParam();
                    loginParamNormal.m_strUserName = sUserName;
                    loginParamNormal.m_strPassword = (String)userRecords.get(sUserName);
                    loginParamNormal.m_bAutoLogin = true;
                    loginParamNormal.m_bRemPwd = true;
                    loginParamNormal.m_nMode = 0;
                }
                final Map temp = new HashMap();
                temp.put("username", sUserName);
                temp.put("password", userRecords.get(sUserName));
                temp.put("id", nIndex);
                m_DataNormal.add(temp);
                nIndex++;
            }
        }
        
        if (null == loginParamNormal) {
            loginParamNormal = new LoginParam();
        }
        
        // Only whether a password is present is logged, never its value.
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "init OUT, normal m_strUserName=" + loginParamNormal.m_strUserName
                + ", m_strPassword=" + (loginParamNormal.m_strPassword == null ? null : "***")
                + ", m_bRemPwd=" + loginParamNormal.m_bRemPwd
                + ", m_bAutoLogin=" + loginParamNormal.m_bAutoLogin
                + ", m_LoginParam.m_nMode=" + loginParamNormal.m_nMode);
        }

        // 手机验证码登入
        m_DataRandomPwd.clear();
        final LinkedHashMap userRecordsRandom = JJServiceInterface.getInstance().askGetLoginRecords(6);
        Logger.debug(TAG, "initData, random userRecords=" + (userRecordsRandom == null ? null : userRecordsRandom.keySet()));
        
        if (userRecordsRandom != null) {
        	int nIndex = 0;
            for (final Object obj : userRecordsRandom.keySet()) {
                final String sUserName = (String)obj;
                // 设置第一个为当前登入信息
                if (0 == nIndex && null == loginParamRandom) {
                	loginParamRandom = new LoginParam();
                	loginParamRandom.m_strUserName = sUserName;
                	// The default random-code parameters carry an empty password, while the rows
                	// below still hold the stored value.
                	loginParamRandom.m_strPassword = "";
                	loginParamRandom.m_bAutoLogin = true;
                	loginParamRandom.m_bRemPwd = true;
                	loginParamRandom.m_nMode = 6;
                }
                final Map temp = new HashMap();
                temp.put("username", sUserName);
                temp.put("password", userRecordsRandom.get(sUserName));
                temp.put("id", nIndex);
                m_DataRandomPwd.add(temp);
                nIndex++;
            }
        }
        
        if (null == loginParamRandom) {
        	loginParamRandom = new LoginParam();;
        }
        
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "init OUT, random m_strUserName=" + loginParamRandom.m_strUserName
                + ", m_strPassword=" + (loginParamRandom.m_strPassword == null ? null : "***")
                + ", m_bRemPwd=" + loginParamRandom.m_bRemPwd
                + ", m_bAutoLogin=" + loginParamRandom.m_bAutoLogin
                + ", m_LoginParam.m_nMode=" + loginParamRandom.m_nMode);
        }
    }

    /**
     * Any earlier progress dialog is dropped and a fresh one shown before the parent is asked to
     * log in.
     */
    private void login() {
        askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
        askCreateDialog(DIALOG_ID_AUTO_LOGIN);
        
        m_Parent.onLogin();
    }
    
    // 登录失败
    private void userLoginFailed(final String sMsg) {
        Logger.debug(TAG, "userLoginFailed IN");
        askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
        JJUtil.prompt(m_Context, sMsg);
        m_Parent.disconnectNetwork();
        m_Parent.setLoginState(0);
    }

    // 登录成功
    private void userLoginSuccess() {
        Logger.debug(TAG, "userLoginSuccess IN");
        askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
        
        // The real login count is raised by one on every successful login. Example: a stored 0
        // becomes 1, which turns on the new-user guide and resets the rank flower count. A stored
        // 1 becomes 2, which only turns on the guide.
        UserInfoBean self = JJServiceInterface.getInstance().askGetUserInfo();
        if (null != self) {
            int nLoginCount = JJServiceInterface.getInstance().askGetRealLoginCount();
            Logger.debug(TAG, "m_nLoginCount =" + nLoginCount);
            nLoginCount++;
            JJServiceInterface.getInstance().askSetRealLoginCount(nLoginCount);
            
            if (nLoginCount <= 2) {
                m_Parent.setNeedShowNewGuide(true);
            }
            
            if (nLoginCount <= 1) {
            	MainController.getInstance().getConfigManage().setRankSendFlowerCounts(0);
            }
            // Login state 2 is the value that onLogin and onClickRegister test for.
            m_Parent.setLoginState(2);
            
            // 请求绑定手机
            m_Parent.askIsBindMobile(self.getUserID());
            
            Logger.debug(TAG,"-----sendGetRealRegStatusReq---- ");
            // The status request goes out only when the user ID differs from the last one
            // recorded. Recording the ID here stops a resend when the same account logs in again.
            if (JJUtil.isShowRealNameAuthentication()
            		&& MainController.getInstance().GetLastLoginUserID() != self.getUserID()) { // 不同账号才上行
        		JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildGetRealRegStatusReq(self.getUserID()));
        		MainController.getInstance().setLastLoginUserID(self.getUserID());
            }
        }
        
        m_Parent.doReConnect();
        
        // 登录成功后，汇报排行榜数据
        WoManager.getInstance().login();    			
        WoManager.getInstance().submitRank();
        
        // View 58 is taken off the stack before the controller returns to the view above.
        ViewStack viewStack = MainController.getInstance().getViewStack();
        if (viewStack != null) {
            viewStack.remove(58);
        	MainController.getInstance().askReturnUpper();
        }
    }

    @Override
    public void askCreateDialog(int id) {
        if (Logger.debugEnabled)
            Logger.debug(TAG, "askCreateDialog IN, id=" + id);
        
        m_createDialogID = id;

        final Activity activity = m_Parent.getActivity();
        if (null == activity)
            return;

        switch (id) {
        case DIALOG_ID_NET_CONFIG: {
            // The network dialog is built once and reused until askDestroyDialog clears the field.
            if (null == m_netConfigDialog) {
                m_netConfigDialog = new CommonAlertDialog(activity);
                m_netConfigDialog.setTitle(MainController.getString(R.string.prompt));
                m_netConfigDialog.setMessage(m_Context.getString(R.string.net_error_prompt));
                m_netConfigDialog.setButton1(m_Context.getString(R.string.network_setting), new NetworkSettingClickListener(this));
                m_netConfigDialog.setButton2(m_Context.getString(R.string.cancel), new CancelClickListener(this));
                m_netConfigDialog.setCanceledOnTouchOutside(true);
                m_netConfigDialog.setOnCancelListener(new NetConfigCancelListener(this));
            }
            m_netConfigDialog.show();
            break;
        }
            
        case DIALOG_ID_AUTO_LOGIN: {
            // Destroying first clears the field, so a new progress dialog is built on every call.
            // A relogin message from an earlier call therefore does not carry over.
            askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
            if (null == m_AutoLoginDialog) {
                m_AutoLoginDialog = new CommonProgressDialog(activity);
                m_AutoLoginDialog.setMessage("登录中，请稍候...");
                m_AutoLoginDialog.setCanceledOnTouchOutside(false);
                m_AutoLoginDialog.setOnCancelListener(new AutoLoginCancelListener(this));
            }
            
            // 重连提示
            if (m_Parent.getNeedAutoRelogin())
                m_AutoLoginDialog.setMessage(m_Context.getString(R.string.wait_relogin));
            
            m_AutoLoginDialog.show();
            break;
        }
            
        default:
            break;
        }
    }
    
    @Override
    public void askDestroyDialog(int id) {
        if (Logger.debugEnabled)
            Logger.debug(TAG, "askDestroyDialog IN, id=" + id);
        
        switch (id) {
        case DIALOG_ID_NET_CONFIG: {
            if (m_netConfigDialog != null) {
                m_netConfigDialog.dismiss();
            }
            m_netConfigDialog = null;
            break;
        }
            
        case DIALOG_ID_AUTO_LOGIN: {
            if (m_AutoLoginDialog != null) {
                m_AutoLoginDialog.dismiss();
            }
            m_AutoLoginDialog = null;
            break;
        }
            
        default:
            break;
        }
    }

    /**
     * The view is built only once, but doTimer runs every time so the countdown picks up again
     * when the view is shown.
     */
    @Override
    protected void createView() {
        if (null == m_View) {
            m_View = JJGameSpcAPI.createJJLoginView(m_Context, this);
        }
        doTimer();
    }
    
    public List getDataNormal() {
        return m_DataNormal;
    }
    
    public List getDataRandom() {
        return m_DataRandomPwd;
    }
    
    public int getMode() {
    	return mode;
    }
    
    public LoginParam getParamNormal() {
        return loginParamNormal;
    }

    public LoginParam getParamRandom() {
    	return loginParamRandom;
    }
    
    @Override
    public void handleEvent(IJJEvent pEvent) {
        super.handleEvent(pEvent);
        
        if (pEvent instanceof NetStatusEvent) {
            final boolean bConnected = ((NetStatusEvent)pEvent).isConnected();
            // When the connection is lost, the progress dialog is closed.
            if (!bConnected) {
                askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
            }
            
        } else if (pEvent instanceof AnonymousBrowseEvent) {
            // A pending random-password request set up by onGetRandomPassword is sent here, once
            // the connection is back.
            if (STATE_GET_RANDOM_PW == state) {
            	JJServiceInterface.getInstance().askGetRandomPWD(loginname);
            	state = STATE_LOGIN;
            } else if (STATE_LOGIN == state) {
            	// With tourney data, only mode 5 goes on. Without an access token it asks for one
            	// using the SSO token and the QHOPENSDK_APPKEY value from the app's manifest
            	// meta-data. With a token it sends the partner login, which needs m_strPassword to
            	// hold a decimal integer.
            	if (LobbyTourneyData.getInstance().isHasTourney()) {
	                final LoginParam myLP = JJServiceInterface.getInstance().askGetLoginParam();
	                if (myLP != null) {
	                	Logger.debug("LoginFlow", "startLogin, mode=" + myLP.m_nMode +", access="+(myLP.accessToken == null ? null : "***")+",username="+myLP.m_strUserName);
	                	switch(myLP.m_nMode) {
                		case 5: {
	                		Logger.debug("LoginFlow", "startLogin, access="+(myLP.accessToken == null ? null : "***")+", refresh="+(myLP.refreshToken == null ? null : "***"));
	                		if(myLP.accessToken == null) {
	                			try {
									// Any exception while reading the key or requesting the token
									// is only printed.
									String appkey = MainController.getInstance().getApplication().getPackageManager().getApplicationInfo(MainController.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("QHOPENSDK_APPKEY");
									JJServiceInterface.getInstance().askGetAccessToken("authorization_code",QiHooAdapter.getInstance().getSsoToken(), appkey);
								} catch (Exception e) {
									e.printStackTrace();
								}
	                		} else {
	                			JJServiceInterface.getInstance().askOpenPartnerLoginReq(myLP.m_strUserName, Integer.valueOf(myLP.m_strPassword), myLP.accessToken, myLP.refreshToken);
	                		}
	                		break;
	                	}
	                	default: {
	
	                		// For every other mode the progress dialog is just closed.
	                		askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
		                	break;
		                }
	                	}
	                }
				} else {
					// Without tourney data, the parent is asked to update the list using the
					// server time.
					m_Parent.checkUpdateTourneyList(JJServiceInterface.getInstance().askGetJJTime());
				}
            }
            
        } else if (pEvent instanceof PlayerAmountChangeEvent) { // 玩家在线人数改变，未登录时开始登录
        	// A login starts only while the login state is 0.
        	if (m_Parent.getLoginState() == 0) {
        		m_Parent.startLogin();
        	}
            
        } else if (pEvent instanceof LoginResultEvent) { // 登录结果
            final LoginResultEvent event = (LoginResultEvent)pEvent;
            // Only failure is handled here. A successful login carries on through EnterLobbyEvent.
            if (!event.isSuccess()) {
                userLoginFailed(event.getAttachMsg());
            }
            
        } else if (pEvent instanceof EnterLobbyEvent) { // 进入大厅
        	PushManager.getInstance(m_Context).schedule();
        	userLoginSuccess();
        	// The config login count goes up only while it is 5 or less. Example: 5 becomes 6, and
        	// after that it stays at 6.
        	int count = m_Parent.getConfigManage().getLoginCount();
            if(count <=5){
            	count = count + 1;
            	m_Parent.getConfigManage().setLoginCount(count);
            }
        } else if (pEvent instanceof GetRandomPWEvent) { // 获取随机密码
        	final GetRandomPWEvent event = (GetRandomPWEvent)pEvent;
            // On failure the tick is reset to 0, so the user can ask again at once, and doTimer
            // then stops the countdown.
            if (event.isSuccess()) {
            	JJUtil.prompt(m_Context, "获取随机密码成功，请收到短信并填入随机密码后登入！");
            }else{
            	JJUtil.prompt(m_Context, event.getAttachMsg());
            	m_Parent.setLastGetRandomPasswordTick(0);
            	doTimer();
            }
        }
    }
    
    @Override
    public boolean onBackPressed() {
        boolean bRet = false;
        
        if (m_AutoLoginDialog != null && m_AutoLoginDialog.isShowing()) {
            // 退出登录
            m_Parent.logout();
            
            askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
            bRet = true;
            
        } else {
            bRet = super.onBackPressed();
        }
        
        return bRet;
    }
    
    public void onClickRegister() {
    	// bindJJAccount gets true only when the login state is 2 and the last login mode was 2.
    	if(m_Parent.getLoginState() == 2 && JJServiceInterface.getInstance().askGetLastLoginMode() == 2){
    		MainController.getInstance().bindJJAccount(true);
    	} else {
    		MainController.getInstance().bindJJAccount(false);
    	}
    }
    
    public void onGetPasswordBack() {
        m_Parent.askChangeView(49);
    }
    
    /**
     * Two checks come first: the network, then the cooldown. Example: a request 30 s ago gives
     * 30,000 < 60,000, so the "too frequent" prompt is shown. The tick is set even though the
     * request may still fail; a failing GetRandomPWEvent resets it.
     */
    public void onGetRandomPassword(String pWmf) {
    	if (JJUtil.checkNetwork(m_Context) != 0) {
            if ((System.currentTimeMillis() - m_Parent.getLastGetRandomPasswordTick()) >= GET_SMS_CODE_INTERVAL) {
            	loginname = pWmf;
                this.state = STATE_GET_RANDOM_PW;
                Logger.debug(TAG, "onGetRandomPassword IN, state=" + m_Parent.getLoginState());
                
                // When not logged in, the connection is rebuilt and the request deferred through
                // state. The AnonymousBrowseEvent that follows sends it.
                if (m_Parent.getLoginState() == 0) {
                    JJServiceInterface.getInstance().askDisconnectNetwork();
                    JJServiceInterface.getInstance().askConnectNetwork();
                    
                } else {
                	JJServiceInterface.getInstance().askGetRandomPWD(pWmf);
                	state = STATE_LOGIN;
                }
                JJUtil.prompt(m_Context, "已请求获取随机密码，请收到短信并填入随机密码后登入！");
                m_Parent.setLastGetRandomPasswordTick(System.currentTimeMillis());
                doTimer();
            } else {
            	JJUtil.prompt(m_Context, "获取随机密码不能太频繁，请稍后再试！");
            }
        } else {
            m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
        }
    }
    
    @Override
    public void onInactive() {
        super.onInactive();

        askDestroyDialog(DIALOG_ID_NET_CONFIG);
        askDestroyDialog(DIALOG_ID_AUTO_LOGIN);
    }
    
    /**
     * An existing session (state 2) is logged out first. Only the five fields below are copied, so
     * the new parameters keep their default tokens. Without a network connection the setup dialog
     * is shown; otherwise the app switches to view 1.
     */
    public void onLogin(final LoginParam loginParam) {
        Logger.debug(TAG, "onLogin, loginState=" + m_Parent.getLoginState() + ", param.m_strUserName=" + loginParam.m_strUserName);
        state = STATE_LOGIN;
        if (m_Parent.getLoginState() == 2) {
            m_Parent.logout();
        }
        LoginParam param = new LoginParam();
        param.m_strUserName = loginParam.m_strUserName;
        param.m_strPassword = loginParam.m_strPassword;
        param.m_bAutoLogin = loginParam.m_bAutoLogin;
        param.m_bRemPwd = loginParam.m_bRemPwd;
        param.m_nMode = loginParam.m_nMode;
        JJServiceInterface.getInstance().askSetLoginParam(param);
		MainController.getInstance().setSwichAccount(true);
        
        if (JJUtil.checkNetwork(m_Context) == 0)
            askCreateDialog(DIALOG_ID_NET_CONFIG);
        else
            MainController.getInstance().askChangeView(1);
    }
    
    /**
     * Only the name, password and mode change; the auto-login and remember-password flags are left
     * as they were.
     */
    public void saveLoginParam(String userName, String password) {
    	if (getMode() == 0) {
    		if (null == loginParamNormal) {
    			loginParamNormal = new LoginParam();
    		}
    		loginParamNormal.m_strUserName = userName;
    		loginParamNormal.m_strPassword = password;
    		loginParamNormal.m_nMode = 0;
		} else {
			if (null == loginParamRandom) {
    			loginParamRandom = new LoginParam();
    		}
    		loginParamRandom.m_strUserName = userName;
    		loginParamRandom.m_strPassword = password;
    		loginParamRandom.m_nMode = 6;
		}
    }

    public void setMode(int mode) {
    	this.mode = mode;
    }
}
