/*
 * Closes the inventory controller's dialog 60, then switches the main controller to view 18.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.games.view.WareInfoAlertDialog;
import cn.jj.mobile.common.controller.MainController;

/** "Compose" on a composable ware: opens the ware compose screen. */
class ComposeWareListener implements WareInfoAlertDialog.WareAlertDialogBtnClickListener {

	/**
	 * Inventory controller that owns dialog 60.
	 */
	private final InventoryViewController m_Controller;

	ComposeWareListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
		MainController.getInstance().askChangeView(18);
	}
}
