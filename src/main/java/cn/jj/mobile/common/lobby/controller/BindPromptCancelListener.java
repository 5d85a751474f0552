/*
 * When the notice is cancelled with Back, this closes dialog 3 through the get-back-password
 * controller.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the no-phone-bound notice. */
class BindPromptCancelListener implements DialogInterface.OnCancelListener {

	/**
	 * Controller whose dialog 3 is closed.
	 */
	private final GetBackPasswdViewController m_Controller;

	BindPromptCancelListener(GetBackPasswdViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(3);
	}
}
