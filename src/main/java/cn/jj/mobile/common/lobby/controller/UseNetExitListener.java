package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.view.WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener;

/** "Exit" on the use-net prompt: the user does not want mobile data, the app closes. */
class UseNetExitListener implements WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener {

	private final WelcomeController m_Controller;

	UseNetExitListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(15);
		MainController.getInstance().askExitApp();
	}
}
