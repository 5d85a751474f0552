/*
 * Backing out of dialog 15 takes the same askDestroyDialog step as its cancel button, so neither
 * path signs up for the match.
 */
package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Signup alert (15) cancelled: drops the dialog.
 */
class SignupAlertDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	SignupAlertDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(15);
	}
}
