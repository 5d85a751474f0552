package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.view.WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener;

/** "OK" on the use-net prompt: keeps the don't-ask-again choice and starts the network. */
class UseNetConfirmListener implements WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener {

	private final WelcomeController m_Controller;

	UseNetConfirmListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		if (m_Controller.m_bUseNetPromptChx) {
			MainController.getInstance().getConfigManage().setUseNetPrompt(false);
		}
		m_Controller.askDestroyDialog(15);
		// The prompt is answered: the start below goes through checkState's second branch.
		m_Controller.m_bWaitUseNet = false;
		MainController.getInstance().setNeedStart(true);
		m_Controller.checkState();
	}
}
