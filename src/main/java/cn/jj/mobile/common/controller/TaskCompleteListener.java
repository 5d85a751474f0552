package cn.jj.mobile.common.controller;

import android.view.View;

import cn.jj.mobile.common.task.JJTaskCompDialogListener;
import cn.jj.mobile.games.task.view.JJTaskCompleteView;

/**
 * Task complete (8): a click on it closes it and opens the tasks (view 52).
 */
class TaskCompleteListener implements JJTaskCompDialogListener {
	private final MainController m_Controller;

	TaskCompleteListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClickTaskCompDialog(View view, int type) {
		m_Controller.askDestroyDialog(8);
		if (type == JJTaskCompleteView.ONCLICK_TYPE_MAIN) {
			m_Controller.askChangeView(52);
		}
	}
}
