/*
 * Drops the sign-up-again countdown dialog when it is cancelled; no sign-up request is made from
 * this path.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * The sign-up-again countdown was cancelled.
 */
class ReSignupDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	ReSignupDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_MATCH_RESIGNUP);
	}
}
