package cn.jj.mobile.common.alarm;

import cn.jj.service.data.model.MatchBean;

import java.util.Comparator;

/**
 * Orders the signed-up matches latest start first, the order in which setMatchAlarm keeps the
 * alarms apart.
 */
class MatchStartTimeComparator implements Comparator<MatchBean> {
	private final JJAlarmManager m_Manager;

	MatchStartTimeComparator(JJAlarmManager manager) {
		m_Manager = manager;
	}

	public int compare(MatchBean a, MatchBean b) {
		long ta = a.getMatchStartServerTime();
		long tb = b.getMatchStartServerTime();
		return ta < tb ? 1 : (ta > tb ? -1 : 0);
	}
}
