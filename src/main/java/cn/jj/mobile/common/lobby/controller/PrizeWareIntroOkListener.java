/*
 * OK on a compose result only closes dialog 60 on the exchange controller; back on that dialog
 * does exactly the same.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on a compose result. */
class PrizeWareIntroOkListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeWareIntroOkListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
	}
}
