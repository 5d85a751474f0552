package cn.jj.mobile.games.view;

import android.view.View;

/** Leaving the password field: both password fields are checked. */
class NormalRegisterPasswordFocusListener implements View.OnFocusChangeListener {

	private final NormalRegisterView m_View;

	NormalRegisterPasswordFocusListener(NormalRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		m_View.checkPassword();
	}
}
