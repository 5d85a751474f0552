package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;
import cn.jj.mobile.common.controller.MainController;

/** Back on the exit question: back to the screen the user came from. */
class ExitDialogCancelListener implements DialogInterface.OnCancelListener {

	private final ExitAppNormalController m_Controller;

	ExitDialogCancelListener(ExitAppNormalController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(ExitAppNormalController.DIALOG_ID_EXIT_APP);
		MainController.getInstance().askReturnUpper();
	}
}
