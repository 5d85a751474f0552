/*
 * Back on the no-network dialog only closes dialog 21 on the login controller; unlike the settings
 * button, no system settings page is opened.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the no-network dialog. */
class NetConfigCancelListener implements DialogInterface.OnCancelListener {

	private final JJLoginViewController m_Controller;

	NetConfigCancelListener(JJLoginViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(21);
	}
}
