package cn.jj.mobile.games.view;

import android.view.View;

/** Leaving the password-again field: both password fields are checked. */
class NormalRegisterPasswordVerifyFocusListener implements View.OnFocusChangeListener {

	private final NormalRegisterView m_View;

	NormalRegisterPasswordVerifyFocusListener(NormalRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		m_View.checkPassword();
	}
}
