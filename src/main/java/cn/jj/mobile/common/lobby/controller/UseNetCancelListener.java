package cn.jj.mobile.common.lobby.controller;
import android.content.DialogInterface;

/** Back on the use-net prompt: asks whether to leave the app. */
class UseNetCancelListener implements DialogInterface.OnCancelListener {

	private final WelcomeController m_Controller;

	UseNetCancelListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(15);
		m_Controller.askCreateDialog(16);
	}
}
