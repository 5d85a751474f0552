package cn.jj.mobile.games.view;

import android.view.View;

/** Leaving the mobile number field: the server is asked whether the number is free. */
class MobileFocusListener implements View.OnFocusChangeListener {

	private final MobileRegisterView m_View;

	MobileFocusListener(MobileRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		m_View.checkMobile();
	}
}
