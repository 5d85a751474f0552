/*
 * Drops the match description dialog when it is cancelled; the same dialog id is also dropped by
 * the description's own exit listener.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * The match description was cancelled.
 */
class MatchDescriptionDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	MatchDescriptionDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_MATCH_DES);
	}
}
