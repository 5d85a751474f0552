package cn.jj.mobile.common.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's tasks by type (1 beginner, 2 daily, 3 achievement), the days of the login tasks by
 * task id, and how many tasks of each type were newly completed since the type was last viewed.
 */
public class JJTaskData {

	private static JJTaskData s_Instance = null;

	private final Map m_Tasks = new HashMap(); // type -> List of JJTaskItemData
	private final Map m_DayLogin = new HashMap(); // task id -> List of JJTaskDayLoginItemData
	private final Map m_NewComp = new HashMap(); // type -> Integer

	public static synchronized JJTaskData getInstance() {
		if (s_Instance == null) {
			s_Instance = new JJTaskData();
		}
		return s_Instance;
	}

	/** Makes sure every task type has its list. */
	public synchronized void initData() {
		for (int type = 1; type <= 3; type++) {
			Integer key = Integer.valueOf(type);
			if (!m_Tasks.containsKey(key)) {
				m_Tasks.put(key, new ArrayList());
			}
		}
	}

	/** The progress of every task may have changed. */
	public synchronized void updateTGPDate() {
		initData();
	}

	/** The progress of one task group (FSM) changed. */
	public synchronized void updateTGPDate(int fsmId) {
		initData();
	}

	/** Forgets everything, as after a logout. */
	public synchronized void reset() {
		m_Tasks.clear();
		m_DayLogin.clear();
		m_NewComp.clear();
	}

	/** The tasks of one type; a new list, so the screen may take entries out of it. */
	public synchronized List getCurTaskInfoDataList(int type) {
		List list = (List) m_Tasks.get(Integer.valueOf(type));
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	public synchronized List getDayLoginDataList(int objId) {
		List list = (List) m_DayLogin.get(Integer.valueOf(objId));
		return list == null ? new ArrayList() : list;
	}

	public synchronized boolean canShowBeginnerTask() {
		return !getCurTaskInfoDataList(1).isEmpty();
	}

	public synchronized boolean canShowDailyTask() {
		return !getCurTaskInfoDataList(2).isEmpty();
	}

	public synchronized int getTaskNewCompCount(int type) {
		Integer n = (Integer) m_NewComp.get(Integer.valueOf(type));
		return n == null ? 0 : n.intValue();
	}

	public synchronized void setTaskNewCompCount(int type, int count) {
		m_NewComp.put(Integer.valueOf(type), Integer.valueOf(count));
	}
}
