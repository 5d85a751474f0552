package cn.jj.mobile.common.controller;

/**
 * Two seconds after the first of a burst of account changes: hands them to the worker as one
 * update and lets the next change start a new wait.
 */
class checkUpdateRunnable implements Runnable {
	private final UpdateTourneyDataThread m_Data;

	checkUpdateRunnable(UpdateTourneyDataThread data) {
		m_Data = data;
	}

	public void run() {
		m_Data.update();
		m_Data.nWaitUpdateCount = 0;
		m_Data.bUpdating = false;
	}
}
