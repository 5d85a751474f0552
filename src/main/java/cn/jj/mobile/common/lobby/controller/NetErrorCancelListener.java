package cn.jj.mobile.common.lobby.controller;
import android.content.DialogInterface;

import cn.jj.mobile.common.controller.MainController;

/** Cancel of the network-error dialog: without a network the app cannot go on. */
class NetErrorCancelListener implements DialogInterface.OnCancelListener {

	private final WelcomeController m_Controller;

	NetErrorCancelListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(13);
		MainController.getInstance().askExitApp();
	}
}
