/*
 * Only closes dialog 60 on the inventory controller; the ware's description goes away and no
 * action is taken on the ware.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.games.view.WareInfoAlertDialog;

/** "Back" on a ware's description in the lobby. */
class LobbyReturnListener implements WareInfoAlertDialog.WareAlertDialogBtnClickListener {

	private final InventoryViewController m_Controller;

	LobbyReturnListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
	}
}
