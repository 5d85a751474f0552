package cn.jj.mobile.games.view;

import android.view.View;

/** The first button of the ware info dialog tells its listener. */
class WareInfoButton1ClickListener implements View.OnClickListener {

	private final WareInfoAlertDialog m_Dialog;

	WareInfoButton1ClickListener(WareInfoAlertDialog dialog) {
		m_Dialog = dialog;
	}

	public void onClick(View v) {
		if (m_Dialog.btn1Listener != null) {
			m_Dialog.btn1Listener.onClick();
		}
	}
}
