/*
 * Handles a button of dialog 14 by asking MainController to destroy that dialog and then change to
 * the JJUtil.INPUT_RENAME view, in that order.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.games.util.JJUtil;

/**
 * Change nickname (14), "modify": closes it and opens the rename screen.
 */
class ChangeNameConfirmListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	ChangeNameConfirmListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(14);
		m_Controller.askChangeView(JJUtil.INPUT_RENAME);
	}
}
