/*
 * Closes the prompt it was built with and passes that same dialog to the caller's cancel listener,
 * when one was given. Nothing is installed.
 */
package cn.jj.mobile.common.update;

import android.content.DialogInterface;

import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "A new version is downloaded", "no": closes the prompt and lets the caller go on.
 */
class InstallCancelListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;
	private final CommonAlertDialog m_Dialog;
	private final DialogInterface.OnCancelListener m_Listener;

	InstallCancelListener(AppUpdateController controller, CommonAlertDialog dialog,
			DialogInterface.OnCancelListener listener) {
		m_Controller = controller;
		m_Dialog = dialog;
		m_Listener = listener;
	}

	public void onClick() {
		// The dialog is dismissed first, so the caller goes on with the prompt already gone.
		m_Dialog.dismiss();
		if (m_Listener != null) {
			m_Listener.onCancel(m_Dialog);
		}
	}
}
