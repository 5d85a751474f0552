package cn.jj.mobile.common.update;

import android.content.DialogInterface;

import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * Download progress, "cancel": stops the download; a required update then ends the client,
 * otherwise the start goes on.
 */
class CancelDownloadListener implements DialogInterface.OnClickListener {
	private final AppUpdateController m_Controller;

	CancelDownloadListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick(DialogInterface dialog, int which) {
		JJServiceInterface.getInstance().askCancelDownloadFile();
		m_Controller.m_nDownloadState = AppUpdateController.DOWNLOAD_STATE_NONE;
		m_Controller.destoryDlg();
		if (m_Controller.m_bMustUpd) {
			m_Controller.m_controller.askExitApp();
		} else if (m_Controller.m_listener != null) {
			m_Controller.m_listener.onCancel(dialog);
		}
	}
}
