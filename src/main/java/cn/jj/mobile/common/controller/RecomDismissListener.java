package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Recommended match (3) cancelled: the next request builds a new one.
 */
class RecomDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	RecomDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_promptRecomMatchDialog = null;
	}
}
