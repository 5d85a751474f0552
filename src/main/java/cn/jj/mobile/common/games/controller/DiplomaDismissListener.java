/*
 * Drops the honour-room dialog when its prompt is cancelled, without sending the diploma or
 * changing the showed-honour flag.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * The honour-room prompt was cancelled.
 */
class DiplomaDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	DiplomaDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_SHOW_DIPLOMA);
	}
}
