package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Cancel" on the change-into-gold question. */
class ExchangeConfirmCancelListener2 implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	ExchangeConfirmCancelListener2(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.m_ExchangeActionConfirmDialog = null;
	}
}
