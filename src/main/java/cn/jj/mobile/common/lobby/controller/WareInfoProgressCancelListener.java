/*
 * Back during the fetch asks InventoryViewController to destroy dialog 61; this listener does
 * nothing else to the fetch.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back while a ware's description is fetched. */
class WareInfoProgressCancelListener implements DialogInterface.OnCancelListener {

	private final InventoryViewController m_Controller;

	WareInfoProgressCancelListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(61);
	}
}
