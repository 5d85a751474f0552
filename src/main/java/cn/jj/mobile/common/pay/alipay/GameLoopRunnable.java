package cn.jj.mobile.common.pay.alipay;

import com.alipay.android.app.IRemoteServiceCallback;

/** The callback handed to the Alipay pay service while an order is paid. */
class GameLoopRunnable implements IRemoteServiceCallback {

	final AliPayController m_Controller;

	GameLoopRunnable(AliPayController controller) {
		m_Controller = controller;
	}
}
