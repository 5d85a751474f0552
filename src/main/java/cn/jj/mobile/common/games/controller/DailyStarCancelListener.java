/*
 * Handles the daily star no-words button: it drops the dialog, sends the stock phrase and marks
 * the star as sent.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Daily star, "no words": sends the stock phrase.
 */
class DailyStarCancelListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	DailyStarCancelListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_DAILY_STAR);
		// The stock phrase is chosen by the controller's current daily star index.
		m_Controller.sendDailyStar(GameViewController.DAILY_STAR_DEFAULT[m_Controller.m_nDailyStarIndex]);
		m_Controller.setSendDailyStar(true);
	}
}
