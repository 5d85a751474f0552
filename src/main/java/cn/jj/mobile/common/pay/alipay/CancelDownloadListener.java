package cn.jj.mobile.common.pay.alipay;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "取消" on the download question: the question closes and nothing is downloaded. */
class CancelDownloadListener implements CommonAlertDialogBtnClickListener {

	private final AliPayController m_Controller;

	CancelDownloadListener(AliPayController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(4202);
	}
}
