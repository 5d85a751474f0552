package cn.jj.mobile.games.view;

import android.view.View;

/** The second button of the ware info dialog tells its listener. */
class WareInfoButton2ClickListener implements View.OnClickListener {

	private final WareInfoAlertDialog m_Dialog;

	WareInfoButton2ClickListener(WareInfoAlertDialog dialog) {
		m_Dialog = dialog;
	}

	public void onClick(View v) {
		if (m_Dialog.btn2Listener != null) {
			m_Dialog.btn2Listener.onClick();
		}
	}
}
