package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.games.view.WareInfoAlertDialog;

/** "Back" on the description of a ware that is a match ticket. */
class WareIntroTourneyReturnListener implements WareInfoAlertDialog.WareAlertDialogBtnClickListener {

	private final InventoryViewController m_Controller;

	WareIntroTourneyReturnListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
	}
}
