/*
 * Handles a click on a daily task row: for a sign-up click it finds the row's task by the row
 * view's index and asks the task view's controller to sign up for that task's product.
 */
package cn.jj.mobile.games.task.view;

import android.view.View;

import cn.jj.mobile.common.task.JJTaskItemData;

/** The sign-up button of a daily task: signs up for the task's match. */
class GroupTakeOutCheck implements JJTaskItemViewDaily.OnClickTaskItemDailyListener {

	private final JJTaskView.TaskInfoDailyListAdapter m_Adapter;

	GroupTakeOutCheck(JJTaskView.TaskInfoDailyListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickTaskItemDaily(View view, int nType) {
		JJTaskView taskView = m_Adapter.taskView;
		int index = ((JJTaskItemViewDaily) view).getIndex();
		// Other click types do nothing; the null check comes before the size read, and an index
		// past the list's end is ignored.
		if (nType == JJTaskItemViewDaily.TYPE_CLICK_SIGNUP && taskView.taskDataList != null
				&& index < taskView.taskDataList.size()) {
			JJTaskItemData data = (JJTaskItemData) taskView.taskDataList.get(index);
			taskView.m_Controller.onSignupMatch(data.getProductId());
		}
	}
}
