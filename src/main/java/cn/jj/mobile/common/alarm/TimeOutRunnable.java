package cn.jj.mobile.common.alarm;

import cn.jj.mobile.common.controller.MainController;

/**
 * Checks every second whether the reminder has rung for 30 s; then it closes the reminder.
 */
class TimeOutRunnable implements Runnable {
	private final MatchAlarmActivity m_Activity;

	TimeOutRunnable(MatchAlarmActivity activity) {
		m_Activity = activity;
	}

	public void run() {
		if (System.currentTimeMillis() - m_Activity.m_startRingTime >= MatchAlarmActivity.RING_DURATION) {
			m_Activity.finish();
		} else {
			MainController.getHandler().postDelayed(this, MatchAlarmActivity.DELAY_MILLIS);
		}
	}
}
