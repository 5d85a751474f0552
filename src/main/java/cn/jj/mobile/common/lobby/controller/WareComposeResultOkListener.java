/*
 * The OK button ends the same way as back (WareComposeResultCancelListener): the controller is
 * asked to destroy dialog 60.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on a compose result. */
class WareComposeResultOkListener implements CommonAlertDialogBtnClickListener {

	private final WareComposeViewController m_Controller;

	WareComposeResultOkListener(WareComposeViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
	}
}
