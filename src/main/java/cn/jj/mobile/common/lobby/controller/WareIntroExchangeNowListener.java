package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Exchange now" on a compose result that made a prize: shows the user's prizes. */
class WareIntroExchangeNowListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	WareIntroExchangeNowListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
		// The composed prize is waiting under "my prizes", where it is exchanged.
		m_Controller.setCurrentType(2);
		m_Controller.showMyExchagePrizeList();
	}
}
