package cn.jj.mobile.common.lobby.controller;

/** Tick of the random-password cooldown: counts down while it runs. */
class LoginTimerTask implements Runnable {

	private final JJLoginViewController m_Controller;

	LoginTimerTask(JJLoginViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.timerRun) {
			m_Controller.doTimer();
		}
	}
}
