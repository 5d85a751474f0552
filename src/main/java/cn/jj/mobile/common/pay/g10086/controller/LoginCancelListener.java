package cn.jj.mobile.common.pay.g10086.controller;

import android.content.DialogInterface;

/** Cancelling the channel login wait drops the dialog; the stored order waits for a new tap. */
class LoginCancelListener implements DialogInterface.OnCancelListener {

	private final CmccPayController m_Controller;

	LoginCancelListener(CmccPayController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(CmccPayController.DIALOG_ID_CMCC_CHARGE_LOGIN);
	}
}
