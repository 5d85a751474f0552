/*
 * Runs one Alipay payment off the UI thread. It waits briefly for the controller's service
 * reference and pays the order string through it, with the controller's callback registered around
 * the call. It then reads the status code from the result, clears the controller's paying flag and
 * posts the matching prompt to the main handler. A missing service, an interrupted wait or an
 * unreadable result each end with status 0.
 */
package cn.jj.mobile.common.pay.alipay;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

/**
 * Pays one order with the Alipay service once it is bound, then shows the prompt for the
 * result status. When the service does not come within the wait, the order counts as failed.
 */
class GroupTakeOutCheck implements Runnable {

	/**
	 * Upper bound on the wait for the service; the wait returns early if LOCK is notified.
	 */
	private static final long WAIT_SERVICE_MS = 3000;

	private final AliPayController m_Controller;
	private final String m_strPay;

	GroupTakeOutCheck(AliPayController controller, String pay) {
		m_Controller = controller;
		m_strPay = pay;
	}

	public void run() {
		int nStatus = 0;
		try {
			synchronized (m_Controller.LOCK) {
				if (m_Controller.m_AlixPay == null) {
					// The wait happens only while the reference is null, under LOCK. An interrupt
					// skips the payment and leaves status 0.
					m_Controller.LOCK.wait(WAIT_SERVICE_MS);
				}
			}
			if (m_Controller.m_AlixPay != null) {
				m_Controller.m_AlixPay.registerCallback(m_Controller.m_AlipayCallback);
				// The callback is registered only for the length of this one call.
				String strResult = m_Controller.m_AlixPay.Pay(m_strPay);
				m_Controller.m_AlixPay.unregisterCallback(m_Controller.m_AlipayCallback);
				nStatus = getResultStatus(strResult);
			}
		} catch (InterruptedException e) {
			Logger.error("AliPayController", "wait alipay service interrupted");
		}
		// Cleared on every path, so a new payment can start even when this one never reached the
		// service.
		m_Controller.m_bPaying = false;
		final String prompt = m_Controller.getPrompt(nStatus);
		MainController.getHandler().post(new PromptRunnable(m_Controller, prompt));
	}

	/** "resultStatus={9000};memo=..." gives 9000; anything unreadable gives 0. */
	static int getResultStatus(String result) {
		if (result == null) {
			return 0;
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return 0;
		}
		// For "resultStatus={6001};memo=" the key is found at 0, start becomes 14, end 18, and
		// "6001" parses to 6001. A missing "}" makes end -1, so substring throws and 0 comes back.
		start += key.length();
		int end = result.indexOf("}", start);
		try {
			return Integer.parseInt(result.substring(start, end));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static class PromptRunnable implements Runnable {
		private final AliPayController m_Controller;
		private final String m_strPrompt;

		PromptRunnable(AliPayController controller, String prompt) {
			m_Controller = controller;
			m_strPrompt = prompt;
		}

		public void run() {
			JJUtil.prompt(m_Controller.m_Context, m_strPrompt);
		}
	}
}
