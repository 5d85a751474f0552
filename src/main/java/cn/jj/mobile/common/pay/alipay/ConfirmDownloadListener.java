/*
 * Runs the plug-in download off the main thread and reports back on it. onClick swaps the question
 * for wait dialog 4203 and starts a thread on run. run stores the address and the result path in
 * the controller's fields. InstallRunnable, posted to the main handler, reads those fields back.
 * m_AlipayDownloadUrl and m_strRet carry the outcome from the worker thread to the main thread.
 */
package cn.jj.mobile.common.pay.alipay;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.games.util.JJUtil;

import java.io.File;

/**
 * "确认" on the download question: asks the Alipay server for the plug-in's address, downloads
 * it to the app's files and opens the installer; no address or a failed download is told.
 */
class ConfirmDownloadListener implements CommonAlertDialogBtnClickListener, Runnable {

	private final AliPayController m_Controller;

	ConfirmDownloadListener(AliPayController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(4202);
		m_Controller.askCreateDialog(4203);
		new Thread(this).start();
	}

	public void run() {
		m_Controller.m_AlipayDownloadUrl = m_Controller.getAlipayURL();
		File file = new File(m_Controller.m_Context.getFilesDir(), "alipay_plugin.apk");
		// When there is no address, the && skips urlDownloadToFile and bOK is false.
		final boolean bOK = m_Controller.m_AlipayDownloadUrl != null
				&& m_Controller.urlDownloadToFile(m_Controller.m_AlipayDownloadUrl, file.getAbsolutePath());
		// A null m_strRet means failure; InstallRunnable tells the two failures apart by whether
		// m_AlipayDownloadUrl is null.
		m_Controller.m_strRet = bOK ? file.getAbsolutePath() : null;
		MainController.getHandler().post(new InstallRunnable(m_Controller));
	}

	static class InstallRunnable implements Runnable {
		private final AliPayController m_Controller;

		InstallRunnable(AliPayController controller) {
			m_Controller = controller;
		}

		public void run() {
			m_Controller.askDestroyDialog(4203);
			if (m_Controller.m_strRet == null) {
				JJUtil.prompt(m_Controller.m_Context, m_Controller.m_AlipayDownloadUrl == null
						? "获取支付宝插件地址失败，请稍后重试！" : "支付宝插件下载失败，请稍后重试！");
				return;
			}
			android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(android.net.Uri.fromFile(new File(m_Controller.m_strRet)),
					"application/vnd.android.package-archive");
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			MainController.getInstance().getContext().startActivity(intent);
		}
	}
}
