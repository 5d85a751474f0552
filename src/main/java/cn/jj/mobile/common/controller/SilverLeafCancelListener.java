/*
 * A back-key cancel of dialog 17 calls askDestroyDialog; the dismissal that follows any Android
 * cancel then reaches SilverLeafDismissListener.
 */
package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * First silver leaf prompt (17) cancelled: drops it.
 */
class SilverLeafCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	SilverLeafCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(17);
	}
}
