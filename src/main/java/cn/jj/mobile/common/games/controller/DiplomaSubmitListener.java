package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "Show it in the honour room", "submit": sends the diploma with the words written.
 */
class DiplomaSubmitListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	DiplomaSubmitListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_SHOW_DIPLOMA);
		m_Controller.showToHonorRoom(m_Controller.m_strShowDiplomaInput == null ? "" : m_Controller.m_strShowDiplomaInput);
		m_Controller.setShowedHonor(true);
	}
}
