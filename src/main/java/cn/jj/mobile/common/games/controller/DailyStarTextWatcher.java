package cn.jj.mobile.common.games.controller;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the words being written in the daily star prompt (at most 50 characters) and shows how many may follow.
 */
class DailyStarTextWatcher implements TextWatcher {
	static final int MAX_INPUT = 50;

	private final GameViewController m_Controller;

	DailyStarTextWatcher(GameViewController controller) {
		m_Controller = controller;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_INPUT) {
			s.delete(MAX_INPUT, s.length());
			return;
		}
		m_Controller.m_strShowDiplomaInput = s.toString();
		if (m_Controller.m_tvEditPrompt != null) {
			m_Controller.m_tvEditPrompt.setText("还可以输入" + (MAX_INPUT - s.length()) + "字");
		}
	}
}
