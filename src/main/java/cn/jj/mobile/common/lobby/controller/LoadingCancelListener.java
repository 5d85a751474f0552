package cn.jj.mobile.common.lobby.controller;
import android.content.DialogInterface;

/** Back on the loading dialog: asks whether to leave the app. */
class LoadingCancelListener implements DialogInterface.OnCancelListener {

	private final WelcomeController m_Controller;

	LoadingCancelListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(14);
		m_Controller.askCreateDialog(16);
	}
}
