package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Notes and messages (12/13) cancelled: drops the dialog and goes on to the next prompt.
 */
class NoteCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	NoteCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(12);
		m_Controller.sendMsgNoteDialogDismiss();
	}
}
