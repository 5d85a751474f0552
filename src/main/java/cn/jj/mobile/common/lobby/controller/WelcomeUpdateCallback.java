package cn.jj.mobile.common.lobby.controller;
import android.content.DialogInterface;

/** The update offer was turned down: the start goes on with the installed version. */
class WelcomeUpdateCallback implements DialogInterface.OnCancelListener {

	private final WelcomeController m_Controller;

	WelcomeUpdateCallback(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_bCancelUpd = true;
		m_Controller.checkState();
	}
}
