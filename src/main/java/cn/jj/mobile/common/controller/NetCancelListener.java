/*
 * Only closes dialog 5; unlike NetSettingListener it opens no settings, and it leaves
 * m_netConfigDialog alone.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Network dialog (5), "cancel": closes it.
 */
class NetCancelListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	NetCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(5);
	}
}
