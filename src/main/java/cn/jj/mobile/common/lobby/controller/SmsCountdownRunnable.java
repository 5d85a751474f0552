package cn.jj.mobile.common.lobby.controller;

/** Tick of the SMS code button's countdown. */
class SmsCountdownRunnable implements Runnable {

	private final GetBackPasswdViewController m_Controller;

	SmsCountdownRunnable(GetBackPasswdViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.timerRun) {
			m_Controller.doTimer();
		}
	}
}
