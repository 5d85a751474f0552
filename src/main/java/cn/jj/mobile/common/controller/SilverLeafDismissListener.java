/*
 * Runs on each dismissal of dialog 17, whether by cancel or in code, and nulls
 * m_ShowFirstSilverLeafDialog so the controller stops holding the closed dialog.
 */
package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * First silver leaf prompt (17) gone: drops it.
 */
class SilverLeafDismissListener implements DialogInterface.OnDismissListener {
	private final MainController m_Controller;

	SilverLeafDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onDismiss(DialogInterface dialog) {
		m_Controller.m_ShowFirstSilverLeafDialog = null;
	}
}
