package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Daily star, "say a few words": sends the words written, or the stock phrase for none.
 */
class DailyStarSureListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	DailyStarSureListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		String words = m_Controller.m_strShowDiplomaInput;
		if (words == null || words.trim().length() == 0) {
			words = GameViewController.DAILY_STAR_DEFAULT[m_Controller.m_nDailyStarIndex];
		}
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_DAILY_STAR);
		m_Controller.sendDailyStar(words);
		m_Controller.setSendDailyStar(true);
	}
}
