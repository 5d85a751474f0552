package cn.jj.mobile.games.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.jj.mobile.games.util.JJUtil;

/** The new nickname as it is typed: tells at once what is wrong with it. */
class NickNameTextWatcher implements TextWatcher {

	private final ModifyNickNameView m_View;

	NickNameTextWatcher(ModifyNickNameView view) {
		m_View = view;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (m_View.m_tvPrompt != null) {
			String legal = JJUtil.isLegalNickName(s.toString());
			m_View.updatePrompt("ok".equals(legal) ? "" : legal);
		}
	}
}
