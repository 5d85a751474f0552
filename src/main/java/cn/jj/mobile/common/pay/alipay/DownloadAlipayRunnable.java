package cn.jj.mobile.common.pay.alipay;

import cn.jj.mobile.common.controller.MainController;

/**
 * The plug-in is missing: once the check dialog has shown, the user is asked whether to download
 * it. The download address is asked for only when the user agrees (ConfirmDownloadListener).
 */
class DownloadAlipayRunnable implements Runnable {

	private final AliPayController m_Controller;

	DownloadAlipayRunnable(AliPayController controller) {
		m_Controller = controller;
	}

	public void run() {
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
