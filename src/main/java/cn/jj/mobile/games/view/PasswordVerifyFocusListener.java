package cn.jj.mobile.games.view;

import android.view.View;

/** Leaving the password-again field: both password fields are checked. */
class PasswordVerifyFocusListener implements View.OnFocusChangeListener {

	private final MobileRegisterView m_View;

	PasswordVerifyFocusListener(MobileRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		m_View.checkPassword();
	}
}
