/*
 * Turns the WoVAC SDK's result flag into one of three prompt texts and shows it on the main
 * handler's thread.
 */
package cn.jj.mobile.common.pay.g10010.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.unicom.dcLoader.Utils;

/** Tells the user how the WoVAC SDK answered a pay call. */
class WoVacPayCallback implements Utils.PayResultListener, Runnable {

	private final WoVacPayController m_Controller;
	/**
	 * Written by PayResult and read by run once the handler runs the posted callback.
	 */
	private String m_strPrompt = null;

	WoVacPayCallback(WoVacPayController controller) {
		m_Controller = controller;
	}

	public void PayResult(String payCode, int flag, String desc) {
		Logger.debug("WoVacPayController", "PayResult, code=" + payCode + ", flag=" + flag + ", desc=" + desc);
		switch (flag) {
		case Utils.PAY_SUCCESS:
			m_strPrompt = "支付成功，请稍后查收！";
			break;
		case Utils.PAY_CANCEL:
			m_strPrompt = "支付已取消！";
			break;
		// Any flag other than success or cancel, including unknown ones, is reported as a failure.
		default:
			m_strPrompt = "支付失败，请稍后重试！";
			break;
		}
		// The callback posts itself, so the prompt reaches the user from the handler's thread.
		MainController.getHandler().post(this);
	}

	public void run() {
		JJUtil.prompt(m_Controller.m_Context, m_strPrompt);
	}
}
