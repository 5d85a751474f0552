package cn.jj.mobile.common.controller;

/**
 * Run just after the first screen is chosen: binds the game service and starts following the
 * battery and the network.
 */
class GroupTakeOutCheck implements Runnable {
	private final MainController m_Controller;

	GroupTakeOutCheck(MainController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.bindService();
		m_Controller.registerBatteryReceiver();
		m_Controller.registerConnectivity();
	}
}
