package cn.jj.mobile.common.task;

import java.util.ArrayList;
import java.util.List;

/** One day of a login task: what that day gives, and whether it has been reached. */
public class JJTaskDayLoginItemData {

	private final List m_Reward;
	private final boolean m_bCompleted;

	public JJTaskDayLoginItemData(List reward, boolean completed) {
		m_Reward = reward != null ? reward : new ArrayList();
		m_bCompleted = completed;
	}

	public List getReward() {
		return m_Reward;
	}

	public boolean isCompleted() {
		return m_bCompleted;
	}
}
