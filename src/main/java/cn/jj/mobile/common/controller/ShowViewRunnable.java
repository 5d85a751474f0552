package cn.jj.mobile.common.controller;

/**
 * Posted when the first screen is shown: tells it the transfer is over, whether or not its
 * slide-in animation gets to run.
 */
class ShowViewRunnable implements Runnable {
	private final ViewController m_Controller;

	ShowViewRunnable(ViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.onTransferAnimEnd();
	}
}
