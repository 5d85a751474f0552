/*
 * Handles a click on a task row: it finds the task by the row view's index, then an accept click
 * asks the controller for the task's award, and a title click on a task with detail flips it
 * between folded and unfolded.
 */
package cn.jj.mobile.games.task.view;

import android.view.View;

import cn.jj.mobile.common.task.JJTaskItemData;

/**
 * A task row was tapped: its title opens or closes the task's detail, its accept button claims
 * the award.
 */
class TaskItemClickListener implements JJTaskItemView.OnClickTaskItemListener {

	private final JJTaskView.TaskInfoListAdapter m_Adapter;

	TaskItemClickListener(JJTaskView.TaskInfoListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickTaskItem(View view, int nType) {
		JJTaskView taskView = m_Adapter.taskView;
		int index = ((JJTaskItemView) view).getIndex();
		// A missing list or an index past its end makes the click do nothing.
		if (taskView.taskDataList == null || index >= taskView.taskDataList.size()) {
			return;
		}
		JJTaskItemData data = (JJTaskItemData) taskView.taskDataList.get(index);
		if (nType == JJTaskItemView.TYPE_CLICK_ACCEPT) {
			taskView.m_Controller.onReceiveAward(data.getOBJId());
		} else if (nType == JJTaskItemView.TYPE_CLICK_TASK && data.isHasDetail()) {
			// Only the item's mode changes here; notifyDataSetChanged makes the list redraw the
			// row in its new state.
			data.setMode(data.getMode() == JJTaskItemData.MODE_UNFOLD ? JJTaskItemData.MODE_FOLD
					: JJTaskItemData.MODE_UNFOLD);
			m_Adapter.notifyDataSetChanged();
		}
	}
}
