package cn.jj.mobile.common.lobby.controller;

/** One second of the bind screen's get-code countdown. */
class BindMobileCountdownRunnable implements Runnable {

	private final BindMobileViewController m_Controller;

	BindMobileCountdownRunnable(BindMobileViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.tick();
	}
}
