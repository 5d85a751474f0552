package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.games.view.WareInfoAlertDialog;

/** "Sign up" on the description of a match ticket: signs up for its match with it. */
class SignUpMatchListener implements WareInfoAlertDialog.WareAlertDialogBtnClickListener {

	private final InventoryViewController m_Controller;

	SignUpMatchListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
		// The ticket pays the entry fee: the sign-up type is the ware's id.
		m_Controller.signup(m_Controller.m_nTourneyByWare, m_Controller.m_nCurrentWareId, 0);
	}
}
