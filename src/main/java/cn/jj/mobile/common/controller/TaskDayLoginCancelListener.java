package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Daily login task (9) cancelled: the next request builds a new one.
 */
class TaskDayLoginCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	TaskDayLoginCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_TaskDayLoginDialog = null;
	}
}
