/*
 * Drops the will-start dialog when the prompt is cancelled, leaving the player's sign-up for the
 * coming match as it was.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * The will-start prompt was cancelled.
 */
class WillStartCancelListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	WillStartCancelListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_NEW_MATCH_WILL_START);
	}
}
