package cn.jj.mobile.games.view;

import android.view.View;

/** Leaving the password field: both password fields are checked. */
class PasswordFocusListener implements View.OnFocusChangeListener {

	private final MobileRegisterView m_View;

	PasswordFocusListener(MobileRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		m_View.checkPassword();
	}
}
