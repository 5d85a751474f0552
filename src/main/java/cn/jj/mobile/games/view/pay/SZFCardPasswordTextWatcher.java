package cn.jj.mobile.games.view.pay;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed card password in the controller, so the form survives being rebuilt. */
class SZFCardPasswordTextWatcher implements TextWatcher {

	private final SZFChargeView m_View;

	SZFCardPasswordTextWatcher(SZFChargeView view) {
		m_View = view;
	}

	public void afterTextChanged(Editable s) {
		m_View.m_Controller.setPassword(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
