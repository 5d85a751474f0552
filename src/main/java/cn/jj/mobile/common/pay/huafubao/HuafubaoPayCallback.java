/*
 * Turns the Huafubao SDK's paid flag into a prompt and shows it on the main handler's thread
 * through the callback itself.
 */
package cn.jj.mobile.common.pay.huafubao;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.umpay.huafubao.Huafubao;

/** Tells the user how the Huafubao SDK answered a pay call. */
class HuafubaoPayCallback implements Huafubao.HuafubaoListener, Runnable {

	private final HuafubaoPayController m_Controller;
	private String m_strPrompt = null;

	HuafubaoPayCallback(HuafubaoPayController controller) {
		m_Controller = controller;
	}

	public void onPayResult(boolean paid, String orderId, String msg) {
		Logger.log("HuafubaoPayController", "onPayResult, paid=" + paid + ", order=" + orderId + ", msg=" + msg);
		// On failure the SDK's own message follows the fixed text, so the user sees its reason.
		m_strPrompt = paid ? "支付成功，请稍后查收！" : "支付失败：" + msg;
		MainController.getHandler().post(this);
	}

	public void run() {
		JJUtil.prompt(m_Controller.m_Context, m_strPrompt);
	}
}
