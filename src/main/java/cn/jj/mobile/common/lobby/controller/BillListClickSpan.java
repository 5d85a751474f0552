package cn.jj.mobile.common.lobby.controller;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.jj.mobile.common.controller.MainController;

/** "账单列表" in the gold exchange result: opens the account statement (view 28). */
class BillListClickSpan extends ClickableSpan {

	private final ExchangePrizeViewContrller m_Controller;

	BillListClickSpan(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	@Override
	public void onClick(View widget) {
		m_Controller.dismissWareDes();
		MainController.getInstance().askChangeView(28);
	}
}
