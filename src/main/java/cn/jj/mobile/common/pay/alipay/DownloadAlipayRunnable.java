package cn.jj.mobile.common.pay.alipay;

import cn.jj.mobile.common.controller.MainController;

/**
 * Asks the Alipay server for the plug-in's download address, then asks the user whether to
 * download it.
 */
class DownloadAlipayRunnable implements Runnable {

	private final AliPayController m_Controller;

	DownloadAlipayRunnable(AliPayController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.m_AlipayDownloadUrl = m_Controller.getAlipayURL();
		MainController.getHandler().post(new AskDownloadRunnable(m_Controller));
	}

	/** Back on the main thread: the check dialog closes, and the download is offered. */
	static class AskDownloadRunnable implements Runnable {
		private final AliPayController m_Controller;

		AskDownloadRunnable(AliPayController controller) {
			m_Controller = controller;
		}

		public void run() {
			m_Controller.askDestroyDialog(4201);
			m_Controller.askCreateDialog(4202);
		}
	}
}
