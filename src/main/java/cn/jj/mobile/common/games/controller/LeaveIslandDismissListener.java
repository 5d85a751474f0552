/*
 * Drops the leave-island dialog when its prompt is cancelled, leaving the player on the island
 * exactly as the cancel button does.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * Leave-island prompt cancelled: stays.
 */
class LeaveIslandDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	LeaveIslandDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_LEAVE_ISLAND);
	}
}
