package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Network dialog (5) cancelled: the next request builds a new one.
 */
class NetDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	NetDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_netConfigDialog = null;
	}
}
