package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

/** Data are loaded and no update is pending: leaves the splash for the next screen. */
class WelcomeEnterMainRunnable implements Runnable {

	private final WelcomeController m_Controller;

	WelcomeEnterMainRunnable(WelcomeController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.askDestroyDialog(14);
		if (m_Controller.m_bWaitExit) {
			return;
		}
		// A start into the lobby or a game goes through the switch screen (201, or 202 for a
		// guest start); a normal start shows the home and login screen.
		MainController parent = MainController.getInstance();
		switch (parent.getStartMode()) {
		case MainController.START_MODE_LOBBY:
		case MainController.START_MODE_GAME:
			parent.askChangeView(201);
			break;
		case MainController.START_MODE_ANONYM:
			parent.askChangeView(202);
			break;
		default:
			parent.askChangeView(1);
			break;
		}
	}
}
