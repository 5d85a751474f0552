package cn.jj.mobile.games.view.pay;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed card number in the controller, so the form survives being rebuilt. */
class SZFCardNoTextWatcher implements TextWatcher {

	private final SZFChargeView m_View;

	SZFCardNoTextWatcher(SZFChargeView view) {
		m_View = view;
	}

	public void afterTextChanged(Editable s) {
		m_View.m_Controller.setCardNo(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
