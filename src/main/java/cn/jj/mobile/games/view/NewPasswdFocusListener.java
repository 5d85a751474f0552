package cn.jj.mobile.games.view;

import android.view.View;

/** Leaving a new-password field of the password reset: both fields are checked on the spot. */
class NewPasswdFocusListener implements View.OnFocusChangeListener {

	private final GetBackPasswdView m_View;

	NewPasswdFocusListener(GetBackPasswdView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			m_View.checkPassword();
		}
	}
}
