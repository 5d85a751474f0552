/*
 * Back on the question has the same effect as its cancel button (CancelDownloadListener):
 * AliPayController is asked to destroy dialog 4202.
 */
package cn.jj.mobile.common.pay.alipay;

import android.content.DialogInterface;

/** Cancelling the download question drops it. */
class DownloadDismissListener implements DialogInterface.OnCancelListener {

	private final AliPayController m_Controller;

	DownloadDismissListener(AliPayController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(4202);
	}
}
