package cn.jj.mobile.common.lobby.common;

import android.view.View;

/** Button 1 of CommonAlertDialog: closes the dialog, then runs the listener given with setButton1. */
class CommonAlertDialogButton1Click implements View.OnClickListener {

	private final CommonAlertDialog m_Dialog;

	CommonAlertDialogButton1Click(CommonAlertDialog dialog) {
		m_Dialog = dialog;
	}

	public void onClick(View v) {
		m_Dialog.dismiss();
		if (m_Dialog.btn1Listener != null) {
			m_Dialog.btn1Listener.onClick();
		}
	}
}
