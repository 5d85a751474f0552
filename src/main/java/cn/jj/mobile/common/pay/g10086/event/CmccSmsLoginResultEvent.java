package cn.jj.mobile.common.pay.g10086.event;

import android.os.Bundle;

import cn.jj.service.events.JJEvent;

/**
 * Result of the CMCC SMS channel login: 0 still logging in, 1 failed, 2 logged in.
 */
public class CmccSmsLoginResultEvent extends JJEvent {
	/** Next to the lobby event ids of JJEvent. */
	public static final int MSG_ID_CMCC_SMS_LOGIN_RESULT = 77;
	private static final String KEY_LOGIN_STATE = "loginState";

	private int loginState;

	public CmccSmsLoginResultEvent() {
		super(MSG_ID_CMCC_SMS_LOGIN_RESULT);
	}

	public CmccSmsLoginResultEvent(int loginState) {
		this();
		this.loginState = loginState;
	}

	public int getLoginState() {
		return loginState;
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		loginState = bundle.getInt(KEY_LOGIN_STATE);
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = super.toBundle();
		bundle.putInt(KEY_LOGIN_STATE, loginState);
		return bundle;
	}
}
