package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Task complete (8) cancelled: the next request builds a new one.
 */
class TaskCompleteCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	TaskCompleteCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_TaskCompDialog = null;
	}
}
