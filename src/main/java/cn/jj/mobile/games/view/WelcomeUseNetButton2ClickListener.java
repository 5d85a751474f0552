package cn.jj.mobile.games.view;

import android.view.View;

/** Button 2 of the use-net prompt: runs the listener given with setButton2, else closes the dialog. */
class WelcomeUseNetButton2ClickListener implements View.OnClickListener {

	private final WelcomeUseNetPromptDialog m_Dialog;

	WelcomeUseNetButton2ClickListener(WelcomeUseNetPromptDialog dialog) {
		m_Dialog = dialog;
	}

	public void onClick(View v) {
		if (m_Dialog.btn2Listener != null) {
			m_Dialog.btn2Listener.onClick();
		} else {
			m_Dialog.dismiss();
		}
	}
}
