package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Guide to register (6) cancelled: the next request builds a new one.
 */
class RegisterCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	RegisterCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_toRegisterDialog = null;
	}
}
