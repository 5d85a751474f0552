/*
 * Backing out of dialog 18 takes the same single askDestroyDialog step as RealNameLaterListener,
 * so no verification view opens.
 */
package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Real-name prompt (18) cancelled: drops the dialog.
 */
class RealNameDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	RealNameDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(18);
	}
}
