package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.view.LotteryView;

/**
 * Lottery (10) closed by its button: goes on to the next prompt.
 */
class LotteryListener implements LotteryView.CloseLottery {
	private final MainController m_Controller;

	LotteryListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClose() {
		m_Controller.askDestroyDialog(10);
		m_Controller.showPrompt();
	}
}
