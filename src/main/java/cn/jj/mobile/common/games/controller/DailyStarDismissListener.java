/*
 * Drops the daily star dialog when its prompt is cancelled; unlike the button paths, nothing is
 * sent and the sent flag is left untouched.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * The daily star prompt was cancelled.
 */
class DailyStarDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	DailyStarDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_DAILY_STAR);
	}
}
