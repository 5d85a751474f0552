package cn.jj.mobile.common.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows which network carries the connection. The type changes only when exactly one of WiFi
 * and mobile is connected; the listeners hear the new type with its signal strength.
 */
class ConnectionChangeReceiver extends BroadcastReceiver {
	private final MainController m_Controller;

	ConnectionChangeReceiver(MainController controller) {
		m_Controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return;
		}
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean wifiOn = wifi != null && wifi.isConnected();
		boolean mobileOn = mobile != null && mobile.isConnected();
		if (wifiOn && !mobileOn && m_Controller.connectType != MainController.TYPE_WIFI) {
			m_Controller.connectType = MainController.TYPE_WIFI;
			m_Controller.notifyNetStateChange(m_Controller.connectType, m_Controller.m_nWIFIStrength);
		} else if (mobileOn && !wifiOn && m_Controller.connectType != MainController.TYPE_GMS) {
			m_Controller.connectType = MainController.TYPE_GMS;
			m_Controller.notifyNetStateChange(m_Controller.connectType, m_Controller.m_nGsmStrength);
		}
	}
}
