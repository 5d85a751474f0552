package cn.jj.mobile.games.view;

import android.view.View;
import android.graphics.Color;
import android.widget.EditText;

import cn.jj.mobile.games.util.JJUtil;

import com.mivinix.www.ddz.R;

/** Leaving the nickname field: the nickname rules are checked on the spot. */
class NormalRegisterNicknameFocusListener implements View.OnFocusChangeListener {

	private final NormalRegisterView m_View;

	NormalRegisterNicknameFocusListener(NormalRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		String name = ((EditText) v).getText().toString();
		// The nickname may stay empty; a typed one must follow the nickname rules.
		if (name.length() == 0) {
			m_View.refreshNicknamePrompt(0, null, 0);
			return;
		}
		String legal = JJUtil.isLegalNickName(name);
		if ("ok".equals(legal)) {
			m_View.refreshNicknamePrompt(R.drawable.register_right, null, 0);
		} else {
			m_View.refreshNicknamePrompt(0, legal, Color.RED);
		}
	}
}
