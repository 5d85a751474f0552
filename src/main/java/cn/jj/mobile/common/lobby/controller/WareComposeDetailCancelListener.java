/*
 * Back is routed through the controller, which is asked to destroy dialog 62; the DialogInterface
 * passed in is not used.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on a compose recipe's detail. */
class WareComposeDetailCancelListener implements DialogInterface.OnCancelListener {

	private final WareComposeViewController m_Controller;

	WareComposeDetailCancelListener(WareComposeViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(62);
	}
}
