package cn.jj.mobile.common.lobby.controller;
import android.content.DialogInterface;

/** Back on the exit question: the start goes on where it stopped. */
class AskExitDialogCancelListener implements DialogInterface.OnCancelListener {

	private final WelcomeController m_Controller;

	AskExitDialogCancelListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_bWaitExit = false;
		m_Controller.askDestroyDialog(16);
		m_Controller.checkState();
	}
}
