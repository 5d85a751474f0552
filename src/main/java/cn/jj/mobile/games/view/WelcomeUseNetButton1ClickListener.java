package cn.jj.mobile.games.view;

import android.view.View;

/** Button 1 of the use-net prompt: runs the listener given with setButton1, else closes the dialog. */
class WelcomeUseNetButton1ClickListener implements View.OnClickListener {

	private final WelcomeUseNetPromptDialog m_Dialog;

	WelcomeUseNetButton1ClickListener(WelcomeUseNetPromptDialog dialog) {
		m_Dialog = dialog;
	}

	public void onClick(View v) {
		if (m_Dialog.btn1Listener != null) {
			m_Dialog.btn1Listener.onClick();
		} else {
			m_Dialog.dismiss();
		}
	}
}
