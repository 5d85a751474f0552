/*
 * Stand-in for the Umpay Huafubao phone-bill pay SDK (a billing service that is not rebuilt),
 * under the short names the app calls. a(order, show) answers every order as not paid through
 * the listener given to the constructor.
 */
package com.umpay.huafubao;

import android.app.Activity;

import java.util.HashMap;

public class Huafubao {

	public interface HuafubaoListener {
		/** paid is false from the stand-in; msg tells why. */
		void onPayResult(boolean paid, String orderId, String msg);
	}

	private final HuafubaoListener m_Listener;

	public Huafubao(Activity activity, HuafubaoListener listener) {
		m_Listener = listener;
	}

	/** Starts paying one order; returns false when the order lacks its id or amount. */
	public boolean a(HashMap<String, String> order, boolean showDialog) {
		String orderId = order.get("orderId");
		boolean complete = orderId != null && orderId.length() > 0
				&& order.get("amount") != null && order.get("amount").length() > 0;
		if (m_Listener != null) {
			m_Listener.onPayResult(false, orderId, complete ? "未支付" : "订单信息不全");
		}
		return complete;
	}
}
