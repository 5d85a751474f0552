package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the gold-or-prize choice. */
class ExchangeTypeCancelListener2 implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	ExchangeTypeCancelListener2(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_ExchangeTypeDialog = null;
	}
}
