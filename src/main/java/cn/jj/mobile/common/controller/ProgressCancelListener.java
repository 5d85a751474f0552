package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * The progress dialog (0/2) was cancelled: the next request builds a new one.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	ProgressCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_progressDialog = null;
	}
}
