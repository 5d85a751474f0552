package cn.jj.mobile.common.pay.other;

import android.content.DialogInterface;

/** "取消" on the leave question: stay on the web charge. */
class ExitDialogCancelListener implements DialogInterface.OnClickListener {

	private final ChargeOtherViewController m_Controller;

	ExitDialogCancelListener(ChargeOtherViewController controller) {
		m_Controller = controller;
	}

	public void onClick(DialogInterface dialog, int which) {
		m_Controller.askDestroyDialog(62);
	}
}
