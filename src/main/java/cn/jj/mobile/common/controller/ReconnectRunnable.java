package cn.jj.mobile.common.controller;

/**
 * After the connection dropped outside the login screens: goes back to the login screen (view 1),
 * which logs in again on its own.
 */
class ReconnectRunnable implements Runnable {
	private final MainController m_Controller;

	ReconnectRunnable(MainController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.askChangeView(1);
	}
}
