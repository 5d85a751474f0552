package cn.jj.mobile.common.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.task.tgp.TGPEntrance;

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

	/**
	 * Loads the tasks: what the service holds now, and asks the server for their states (objId 0
	 * takes no award); its answer comes back as a TGPDataChangeEvent.
	 */
	public synchronized void updateTGPDate() {
		updateTGPDate(0);
		JJServiceInterface.getInstance().askManualOperate(0, 0);
	}

	/** The progress of one task group (FSM) changed: every task is read again from the service. */
	public synchronized void updateTGPDate(int fsmId) {
		m_Tasks.clear();
		initData();
		List states = TGPEntrance.getInstance().getObjStates();
		for (Iterator it = states.iterator(); it.hasNext();) {
			JSONObject t = (JSONObject) it.next();
			JJTaskItemData item = new JJTaskItemData(t.optInt("id"), t.optInt("type"), t.optString("name"));
			item.setInstruction(t.optString("text"));
			item.setProgress(t.optInt("cur"), t.optInt("total"));
			item.setState(t.optInt("state"));
			item.setAward(texts(t.optJSONArray("award")));
			item.setProductId(t.optInt("productId"));
			List list = (List) m_Tasks.get(Integer.valueOf(item.getType()));
			if (list != null) {
				list.add(item);
			}
			JSONArray days = t.optJSONArray("days");
			if (days != null) {
				List cells = new ArrayList();
				for (int i = 0; i < days.length(); i++) {
					JSONObject day = days.optJSONObject(i);
					cells.add(new JJTaskDayLoginItemData(texts(day.optJSONArray("award")), day.optBoolean("done")));
				}
				m_DayLogin.put(Integer.valueOf(item.getOBJId()), cells);
			}
		}
		// by id, so that a group's own entry (the daily award) comes before its tasks
		for (Iterator it = m_Tasks.values().iterator(); it.hasNext();) {
			Collections.sort((List) it.next(), new Comparator() {
				public int compare(Object a, Object b) {
					return ((JJTaskItemData) a).getOBJId() - ((JJTaskItemData) b).getOBJId();
				}
			});
		}
	}

	private static List texts(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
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
