package cn.jj.mobile.common.pay.other;

import android.content.DialogInterface;

/** Cancelling the page-loading wait drops the dialog; the page keeps loading. */
class LoadDialogCancelListener implements DialogInterface.OnCancelListener {

	private final ChargeOtherViewController m_Controller;

	LoadDialogCancelListener(ChargeOtherViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(60);
	}
}
