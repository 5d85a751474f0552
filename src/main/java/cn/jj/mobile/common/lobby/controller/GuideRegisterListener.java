/*
 * Closes dialog 100 on the exchange controller and hands over to the main controller's account
 * binding with true; unlike "Later", the pending exchange is not resumed here.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.controller.MainController;

/** "Register now" on the register-first advice to a guest. */
class GuideRegisterListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	GuideRegisterListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(100);
		MainController.getInstance().bindJJAccount(true);
	}
}
