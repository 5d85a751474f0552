package cn.jj.mobile.games.view;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "修改" on the exchange check: back to the form. */
class LotteryWebChromeClient implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeDetailView m_View;

	LotteryWebChromeClient(ExchangePrizeDetailView view) {
		m_View = view;
	}

	public void onClick() {
		m_View.askDestroyDialog();
	}
}
