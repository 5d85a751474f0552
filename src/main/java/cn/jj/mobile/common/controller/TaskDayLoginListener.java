/*
 * Turns any click the daily login dialog reports into a request that MainController destroy that
 * dialog.
 */
package cn.jj.mobile.common.controller;

import android.view.View;

import cn.jj.mobile.common.task.JJTaskDayLoginOnClickListener;

/**
 * Daily login task (9): its close button closes it.
 */
class TaskDayLoginListener implements JJTaskDayLoginOnClickListener {
	private final MainController m_Controller;

	TaskDayLoginListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClickDayLogin(View view, int type) {
		// The click type is ignored, so every click closes it.
		m_Controller.askDestroyDialog(9);
	}
}
