package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * The switch screen has been visible for a second with the service bound: connects to the
 * server; the anonymous-browse answer then starts the login.
 */
class TimerRunnable implements Runnable {

	private final SwitchViewController m_Controller;

	TimerRunnable(SwitchViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.timerState = SwitchViewController.TIMER_STATE_RUN;
		JJServiceInterface.getInstance().askConnectNetwork();
	}
}
