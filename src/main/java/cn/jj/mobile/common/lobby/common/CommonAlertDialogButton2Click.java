package cn.jj.mobile.common.lobby.common;

import android.view.View;

/** Button 2 of CommonAlertDialog: closes the dialog, then runs the listener given with setButton2. */
class CommonAlertDialogButton2Click implements View.OnClickListener {

	private final CommonAlertDialog m_Dialog;

	CommonAlertDialogButton2Click(CommonAlertDialog dialog) {
		m_Dialog = dialog;
	}

	public void onClick(View v) {
		m_Dialog.dismiss();
		if (m_Dialog.btn2Listener != null) {
			m_Dialog.btn2Listener.onClick();
		}
	}
}
