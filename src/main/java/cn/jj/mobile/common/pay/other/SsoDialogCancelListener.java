package cn.jj.mobile.common.pay.other;

import android.content.DialogInterface;

/** Cancelling the sign-in wait leaves the web charge and goes back to the charge centre. */
class SsoDialogCancelListener implements DialogInterface.OnCancelListener {

	private final ChargeOtherViewController m_Controller;

	SsoDialogCancelListener(ChargeOtherViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(61);
		m_Controller.onClickBottomBtn5();
	}
}
