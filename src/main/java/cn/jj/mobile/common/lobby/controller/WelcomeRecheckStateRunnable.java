package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

/** While data load, shows the loading state and checks again. */
class WelcomeRecheckStateRunnable implements Runnable {

	private final WelcomeController m_Controller;

	WelcomeRecheckStateRunnable(WelcomeController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (MainController.getBackground()) {
			return;
		}
		// Loading goes on: the dialog shows its state (and moves the bar) until an update event
		// arrives and checkState enters the main screen.
		m_Controller.askCreateDialog(14);
		m_Controller.checkState();
	}
}
