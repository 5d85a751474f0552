package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

/** Ends the splash animation's fixed time, then checks the start state. */
class WelcomeAnimDoneRunnable implements Runnable {

	private final WelcomeController m_Controller;

	WelcomeAnimDoneRunnable(WelcomeController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.m_bAnimOver = true;
		if (!MainController.getBackground()) {
			m_Controller.checkState();
		}
	}
}
