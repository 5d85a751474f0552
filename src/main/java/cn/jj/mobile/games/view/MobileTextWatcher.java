package cn.jj.mobile.games.view;

import android.text.Editable;
import android.text.TextWatcher;

/** The mobile number as it is typed: once it is a whole mobile number it is checked at once. */
class MobileTextWatcher implements TextWatcher {

	private final MobileRegisterView m_View;

	MobileTextWatcher(MobileRegisterView view) {
		m_View = view;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		m_View.refreshLoginnamePrompt(0, null, 0);
		m_View.checkMobile();
	}
}
