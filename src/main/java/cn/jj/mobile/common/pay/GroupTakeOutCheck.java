package cn.jj.mobile.common.pay;

import android.content.DialogInterface;

/**
 * Cancel listener of the order wait dialog: cancelling it drops the dialog.
 */
class GroupTakeOutCheck implements DialogInterface.OnCancelListener {

	private final PayController m_Controller;

	GroupTakeOutCheck(PayController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(PayController.DIALOG_ID_WAIT_ORDER);
	}
}
