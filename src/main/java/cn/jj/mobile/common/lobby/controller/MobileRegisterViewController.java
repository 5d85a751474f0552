/*
 * Drives the mobile register screen: the constructor asks for a network connection when the login
 * state is 0, the SMS button starts a cooldown that ticks on the main handler, and service events
 * are passed to the view. A successful RegisterEvent stops the cooldown, records the account with
 * remembered password and auto-login, and logs in again through the parent with the LoginParam
 * that onRegister filled. Events that arrive while no IMobileRegisterView exists are dropped.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.impl.IMobileRegisterView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.lobby.URSSendRegSMSCodeEvent;
import cn.jj.service.events.lobby.VerifyLoginnameEvent;
import cn.jj.service.events.lobby.VerifyNicknameEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 手机注册 (view 35): the mobile number is the login name. The SMS code is asked with common web
 * request {@link #WEB_REQ_REG_SMS_CODE} (answer: URSSendRegSMSCodeEvent); the register itself is
 * the normal register message with the SMS code as its verify code.
 */
public class MobileRegisterViewController extends ViewController {

	/** params: phone number. */
	public static final int WEB_REQ_REG_SMS_CODE = 10;

	/** Seconds before another SMS code may be asked for. */
	static final int SMS_CODE_INTERVAL = 60;

	/**
	 * Filled by onRegister and reused on success, so the new login uses the same name and password
	 * that were sent.
	 */
	private final LoginParam m_LoginParam = new LoginParam();
	/**
	 * Seconds left before another SMS code may be asked for; 0 means the button is free. Kept here
	 * so that a view created later starts with the current value.
	 */
	int m_nCountdown = 0;
	final Runnable m_Countdown = new MobileRegisterCountdownRunnable(this);

	public MobileRegisterViewController(Context context, MainController parent) {
		super(context, parent, 35);
		if (m_Parent.getLoginState() == 0) {
			JJServiceInterface.getInstance().askConnectNetwork();
		}
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createMobileRegisterView(m_Context, this);
			if (m_View instanceof IMobileRegisterView) {
				((IMobileRegisterView) m_View).updateTimer(m_nCountdown);
			}
		}
	}

	public void onClickGetSmsCode(String phone) {
		ArrayList params = new ArrayList();
		params.add(phone);
		JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_REG_SMS_CODE, params);
		// Removing the pending tick first keeps a second press from running two countdown chains
		// at double speed.
		MainController.getHandler().removeCallbacks(m_Countdown);
		// Set one above the interval because tick() decrements at once: 61 becomes 60, which is
		// shown immediately, then 59 a second later, down to 0.
		m_nCountdown = SMS_CODE_INTERVAL + 1;
		tick();
	}

	public void onRegister(String mobile, String nickname, String password, String smsCode) {
		m_LoginParam.m_strUserName = mobile;
		m_LoginParam.m_strPassword = password;
		m_LoginParam.m_strnickName = nickname;
		m_LoginParam.m_nMode = 0;
		JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildRegisterMsg(mobile, nickname,
				password, smsCode, 0, NetworkUtil.getClientInfo(m_Context)));
	}

	/** One second of the get-code countdown. */
	final void tick() {
		// Each tick lowers the count and posts the next tick one second later; at 0 nothing new is
		// posted, so the chain stops on its own while the view still gets the 0.
		if (m_nCountdown > 0) {
			m_nCountdown--;
			MainController.getHandler().postDelayed(m_Countdown, 1000);
		}
		if (m_View instanceof IMobileRegisterView) {
			((IMobileRegisterView) m_View).updateTimer(m_nCountdown);
		}
	}

	@Override
	public void handleEvent(IJJEvent event) {
		if (!(m_View instanceof IMobileRegisterView)) {
			return;
		}
		IMobileRegisterView view = (IMobileRegisterView) m_View;
		if (event instanceof NetStatusEvent) {
			if (((NetStatusEvent) event).isConnected()) {
				view.onConnected();
			}
		} else if (event instanceof URSSendRegSMSCodeEvent) {
			JJUtil.prompt(m_Context, "验证码已发送，请注意查收短信");
		} else if (event instanceof VerifyLoginnameEvent) {
			view.verifyLoginname(((VerifyLoginnameEvent) event).getLoginname(),
					((VerifyLoginnameEvent) event).getParam());
		} else if (event instanceof VerifyNicknameEvent) {
			view.verifyNickname(((VerifyNicknameEvent) event).getNickname(),
					((VerifyNicknameEvent) event).getParam());
		} else if (event instanceof RegisterEvent) {
			RegisterEvent e = (RegisterEvent) event;
			view.setRegisterBtnEnabled(true);
			JJUtil.prompt(m_Context, e.getPrompt());
			// Param 0 is taken as success; otherwise only the prompt is shown, and the re-enabled
			// button allows another try.
			if (e.getParam() == 0) {
				// The new account is remembered and logged in at once.
				JJServiceInterface.getInstance().askRecordUser(m_LoginParam.m_strUserName,
						m_LoginParam.m_strPassword, true, true, 0, null, null);
				m_LoginParam.m_bRemPwd = true;
				m_LoginParam.m_bAutoLogin = true;
				if (e.getNickname() != null) {
					m_LoginParam.m_strnickName = e.getNickname();
				}
				// The cooldown is stopped so that no tick keeps posting after the screen hands
				// over to the login.
				MainController.getHandler().removeCallbacks(m_Countdown);
				m_nCountdown = 0;
				MainController.getInstance().setRegisterSuc(true);
				m_Parent.reLogin(m_LoginParam);
			}
		}
	}
}
