package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;
import cn.jj.mobile.common.controller.MainController;

/** Back on the result of the password reset. */
class ResultDialogCancelListener implements DialogInterface.OnCancelListener {

	private final GetBackPasswdViewController m_Controller;

	ResultDialogCancelListener(GetBackPasswdViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(1);
		// After the new password is set, the user goes back to log in with it.
		if (m_Controller.m_bSuccess) {
			MainController.getInstance().askReturnUpper();
		}
	}
}
