/*
 * The back-key cancel of dialog 7 goes through askDestroyDialog, not by nulling a field as
 * ProgressCancelListener does.
 */
package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Waiting for the order (7) cancelled: drops the dialog.
 */
class ProgressDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	ProgressDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(7);
	}
}
