/*
 * Back asks InventoryViewController to destroy dialog 60, the same id that WareIntroCloseListener
 * and WareIntroTourneyReturnListener close.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on a ware's description. */
class WareIntroCancelListener implements DialogInterface.OnCancelListener {

	private final InventoryViewController m_Controller;

	WareIntroCancelListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(60);
	}
}
