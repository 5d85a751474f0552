package cn.jj.mobile.games.view;

import android.text.Editable;
import android.text.TextWatcher;

/** The card number as it is typed: kept by the controller, so it outlives the screen. */
class CardTextWatcher implements TextWatcher {

	private final GetJoinMatchCardView m_View;

	CardTextWatcher(GetJoinMatchCardView view) {
		m_View = view;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (m_View.m_Controller != null) {
			m_View.m_Controller.saveEdit(s.toString());
		}
	}
}
