package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Later" on the register-first advice to a guest: the exchange goes on. */
class GuideLaterListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	GuideLaterListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(100);
		// The guest goes on to the exchange as before.
		m_Controller.doAction(0, m_Controller.m_WareId);
	}
}
