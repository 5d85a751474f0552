package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.games.view.WareInfoAlertDialog;

/** "Exchange" on a prize ware's description. */
class GameExchangePrizeListener implements WareInfoAlertDialog.WareAlertDialogBtnClickListener {

	private final InventoryViewController m_Controller;

	GameExchangePrizeListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
		// Asks whether the ware may be changed into gold; the answer opens the gold-or-prize
		// choice, or the prize form.
		m_Controller.doAction(0, m_Controller.m_nCurrentWareId);
	}
}
