package cn.jj.mobile.common.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Keeps the WiFi signal strength (RSSI, dBm) and tells the listeners while WiFi is in use.
 */
class WifiRssiReceiver extends BroadcastReceiver {
	private final MainController m_Controller;

	WifiRssiReceiver(MainController controller) {
		m_Controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int value = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, m_Controller.m_nWIFIStrength);
		if (value != m_Controller.m_nWIFIStrength) {
			m_Controller.m_nWIFIStrength = value;
			if (m_Controller.connectType == MainController.TYPE_WIFI) {
				m_Controller.notifyNetStateChange(m_Controller.connectType, value);
			}
		}
	}
}
