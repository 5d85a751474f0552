package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.BindMobileView;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.CommonWebAckEvent;

import java.util.ArrayList;

/**
 * 绑定手机 (view 50). Three common web requests: {@link #WEB_REQ_CHECK_MOBILE} asks whether the
 * number may take one more account, {@link #WEB_REQ_BIND_SMS_CODE} sends the SMS code to it, and
 * {@link #WEB_REQ_BIND_MOBILE} binds it with the code. Each answer is a CommonWebAckEvent of the
 * same type.
 */
public class BindMobileViewController extends ViewController {

	/** params: phone number. */
	public static final int WEB_REQ_CHECK_MOBILE = 1;
	/** params: user id, phone number. */
	public static final int WEB_REQ_BIND_SMS_CODE = 2;
	/** params: user id, phone number, SMS code. */
	public static final int WEB_REQ_BIND_MOBILE = 3;

	/** Seconds before another SMS code may be asked for. */
	static final int SMS_CODE_INTERVAL = 60;

	private String m_strPhoneNumber = null;
	private String m_strSmsVerify = null;
	private boolean m_bOutOfLimit = false;
	private int m_nUserId = 0;
	int m_nCountdown = 0;
	final Runnable m_Countdown = new BindMobileCountdownRunnable(this);

	public BindMobileViewController(Context context, MainController parent) {
		super(context, parent, 50);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createBindMobileView(m_Context, this);
			if (m_View instanceof BindMobileView) {
				((BindMobileView) m_View).recoverData();
				((BindMobileView) m_View).updateTimer(m_nCountdown);
			}
		}
	}

	/** Get-code button: first the number's limit is checked, then the code is sent. */
	public void onCheckOutOfLimitReq(String phone) {
		m_strPhoneNumber = phone;
		ArrayList params = new ArrayList();
		params.add(phone);
		m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
		JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_CHECK_MOBILE, params);
	}

	/** Bind button, for the logged-in user: binds the number typed with its code. */
	public void onBindMobileSMSCodeReq(int userId) {
		m_nUserId = userId;
		if (m_View instanceof BindMobileView) {
			((BindMobileView) m_View).runBindMoble();
		}
	}

	public void onBindMobileSMSCodeReq(String phone, String smsVerify) {
		ArrayList params = new ArrayList();
		params.add(String.valueOf(m_nUserId));
		params.add(phone);
		params.add(smsVerify);
		m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
		JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_BIND_MOBILE, params);
	}

	public boolean getMobileNumberOutofLimitFlag() {
		return m_bOutOfLimit;
	}

	public void showMobileNumberOutOfLimitPrompt() {
		JJUtil.prompt(m_Context, "该手机号绑定的帐号已达上限，请更换手机号！");
	}

	public String getPhoneNumber() {
		return m_strPhoneNumber;
	}

	public void setPhoneNumber(String phone) {
		m_strPhoneNumber = phone;
	}

	public String getSmsVerify() {
		return m_strSmsVerify;
	}

	public void setSmsverify(String smsVerify) {
		m_strSmsVerify = smsVerify;
	}

	/** One second of the get-code countdown. */
	final void tick() {
		if (m_nCountdown > 0) {
			m_nCountdown--;
			MainController.getHandler().postDelayed(m_Countdown, 1000);
		}
		if (m_View instanceof BindMobileView) {
			((BindMobileView) m_View).updateTimer(m_nCountdown);
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (!(e instanceof CommonWebAckEvent)) {
			return;
		}
		CommonWebAckEvent ack = (CommonWebAckEvent) e;
		switch (ack.getType()) {
		case WEB_REQ_CHECK_MOBILE:
			m_bOutOfLimit = !ack.isSuccess();
			if (m_bOutOfLimit) {
				m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
				showMobileNumberOutOfLimitPrompt();
			} else {
				ArrayList params = new ArrayList();
				params.add(String.valueOf(m_nUserId != 0 ? m_nUserId
						: JJServiceInterface.getInstance().askGetUserInfo().getUserID()));
				params.add(m_strPhoneNumber);
				JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_BIND_SMS_CODE, params);
			}
			break;
		case WEB_REQ_BIND_SMS_CODE:
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (ack.isSuccess()) {
				MainController.getHandler().removeCallbacks(m_Countdown);
				m_nCountdown = SMS_CODE_INTERVAL + 1;
				tick();
			} else {
				JJUtil.prompt(m_Context, ack.getMsg() != null ? ack.getMsg() : "获取验证码失败，请稍后再试！");
			}
			break;
		case WEB_REQ_BIND_MOBILE:
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (ack.isSuccess()) {
				JJUtil.prompt(m_Context, "手机绑定成功！");
				MainController.getHandler().removeCallbacks(m_Countdown);
				m_nCountdown = 0;
				m_strSmsVerify = null;
				m_Parent.askReturnUpper();
			} else {
				JJUtil.prompt(m_Context, ack.getMsg() != null ? ack.getMsg() : "短信验证码不正确，请重新输入!");
			}
			break;
		default:
			break;
		}
	}
}
