/*
 * When Cancel is pressed, this closes dialog 21 through the login controller and does nothing
 * else.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Cancel" on the no-network dialog. */
class CancelClickListener implements CommonAlertDialogBtnClickListener {

	/**
	 * Controller that owns dialog 21.
	 */
	private final JJLoginViewController m_Controller;

	CancelClickListener(JJLoginViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(21);
	}
}
