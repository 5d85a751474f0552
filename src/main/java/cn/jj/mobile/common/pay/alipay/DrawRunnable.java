package cn.jj.mobile.common.pay.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * Connection to the Alipay pay service: keeps the service and wakes the thread that waits for
 * it.
 */
class DrawRunnable implements ServiceConnection {

	private final AliPayController m_Controller;

	DrawRunnable(AliPayController controller) {
		m_Controller = controller;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (m_Controller.LOCK) {
			m_Controller.m_AlixPay = IAlixPay.Stub.asInterface(service);
			m_Controller.LOCK.notify();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		m_Controller.m_AlixPay = null;
	}
}
