package cn.jj.mobile.common.lobby.controller;

/** One second of the mobile register screen's get-code countdown. */
class MobileRegisterCountdownRunnable implements Runnable {

	private final MobileRegisterViewController m_Controller;

	MobileRegisterCountdownRunnable(MobileRegisterViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.tick();
	}
}
