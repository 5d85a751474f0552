/*
 * Back is routed through WareComposeViewController, which is asked to destroy dialog 60; the
 * DialogInterface argument is not used.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on a compose result. */
class WareComposeResultCancelListener implements DialogInterface.OnCancelListener {

	private final WareComposeViewController m_Controller;

	WareComposeResultCancelListener(WareComposeViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(60);
	}
}
