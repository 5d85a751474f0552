package cn.jj.mobile.common.pay.other;

import android.content.DialogInterface;

/** "确定" on the leave question: back to the charge centre. */
class ExitDialogOkListener implements DialogInterface.OnClickListener {

	private final ChargeOtherViewController m_Controller;

	ExitDialogOkListener(ChargeOtherViewController controller) {
		m_Controller = controller;
	}

	public void onClick(DialogInterface dialog, int which) {
		m_Controller.askDestroyDialog(62);
		m_Controller.onClickBottomBtn5();
	}
}
