/*
 * Closes the exit question, then tears the session down in a fixed order: the match alarm is
 * scheduled with the main controller's context, any running update is cancelled, the user is
 * logged out, and only then is the app asked to exit.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.alarm.JJAlarmManager;
import cn.jj.mobile.common.controller.MainController;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

import cn.jj.mobile.common.update.AppUpdateController;

/** "Yes" on the exit question: the match alarm is set and the app closes. */
class ExitConfirmListener implements CommonAlertDialogBtnClickListener {

	private final ExitAppNormalController m_Controller;

	ExitConfirmListener(ExitAppNormalController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(ExitAppNormalController.DIALOG_ID_EXIT_APP);
		MainController parent = MainController.getInstance();
		JJAlarmManager.getInstance().setMatchAlarm(parent.getContext());
		AppUpdateController.getInstance().cancelUpdate();
		parent.logout();
		parent.askExitApp();
	}
}
