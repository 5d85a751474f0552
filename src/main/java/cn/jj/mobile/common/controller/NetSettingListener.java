package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.games.util.JJUtil;

/**
 * Network dialog (5), "settings": closes it and opens the system network settings.
 */
class NetSettingListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	NetSettingListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(5);
		JJUtil.openNetSetting(m_Controller.m_Context);
	}
}
