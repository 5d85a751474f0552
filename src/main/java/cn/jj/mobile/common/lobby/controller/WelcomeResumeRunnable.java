package cn.jj.mobile.common.lobby.controller;

/** Back in the foreground: the state check goes on. */
class WelcomeResumeRunnable implements Runnable {

	private final WelcomeController m_Controller;

	WelcomeResumeRunnable(WelcomeController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.m_bAnimOver) {
			m_Controller.checkState();
		}
	}
}
