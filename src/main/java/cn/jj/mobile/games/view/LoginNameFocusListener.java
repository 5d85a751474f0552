package cn.jj.mobile.games.view;

import android.view.View;
import android.graphics.Color;
import android.widget.EditText;

import cn.jj.mobile.common.service.JJServiceInterface;

/** Leaving the login name field: a name of 4 or more is sent to the server to be checked. */
class LoginNameFocusListener implements View.OnFocusChangeListener {

	private final NormalRegisterView m_View;

	LoginNameFocusListener(NormalRegisterView view) {
		m_View = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		String name = ((EditText) v).getText().toString();
		if (name.length() == 0) {
			m_View.refreshLoginnamePrompt(0, null, 0);
		} else if (name.length() < 4) {
			m_View.refreshLoginnamePrompt(0, "用户名最少4位", Color.RED);
		} else {
			// The answer comes back as a VerifyLoginnameEvent and lands in verifyLoginname.
			m_View.refreshLoginnamePrompt(0, "正在检查用户名...", Color.YELLOW);
			JJServiceInterface.getInstance().askVerifyLoginName(name);
		}
	}
}
