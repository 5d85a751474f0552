package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;
import cn.jj.mobile.common.controller.MainController;

/** Back on the login-progress dialog. */
class AutoLoginCancelListener implements DialogInterface.OnCancelListener {

	private final JJLoginViewController m_Controller;

	AutoLoginCancelListener(JJLoginViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		// Only an automatic relogin is stopped; a login the user asked for goes on in the background.
		if (MainController.getInstance().getNeedAutoRelogin()) {
			MainController.getInstance().logout();
		}
	}
}
