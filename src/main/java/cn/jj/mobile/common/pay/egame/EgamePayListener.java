/*
 * Turns the Egame SDK's result code into one of three prompt texts and shows it on the main
 * handler's thread: paid, cancelled, or failed for any other code.
 */
package cn.jj.mobile.common.pay.egame;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.egame.webfee.a_2;

/** Tells the user how the Egame SDK answered a pay call. */
class EgamePayListener implements a_2.PayListener, Runnable {

	private final EgamePayController m_Controller;
	/**
	 * Written by onPayResult and read by run when the handler runs the posted listener.
	 */
	private String m_strPrompt = null;

	EgamePayListener(EgamePayController controller) {
		m_Controller = controller;
	}

	public void onPayResult(int code, int payPoint, int fee) {
		Logger.debug("EgamePayController", "onPayResult, code=" + code + ", point=" + payPoint + ", fee=" + fee);
		if (code == a_2.RESULT_PAID) {
			m_strPrompt = "支付成功，请稍后查收！";
		} else if (code == a_2.RESULT_CANCEL) {
			m_strPrompt = "支付已取消！";
		} else {
			m_strPrompt = "支付失败，请稍后重试！";
		}
		// The listener posts itself, so the prompt is shown on the handler's thread rather than
		// the SDK's.
		MainController.getHandler().post(this);
	}

	public void run() {
		JJUtil.prompt(m_Controller.m_Context, m_strPrompt);
	}
}
