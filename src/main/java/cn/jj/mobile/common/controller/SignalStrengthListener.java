package cn.jj.mobile.common.controller;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps the mobile signal strength (GSM ASU, 0-31) and tells the listeners while the mobile
 * network is in use.
 */
class SignalStrengthListener extends PhoneStateListener {
	private final MainController m_Controller;

	SignalStrengthListener(MainController controller) {
		m_Controller = controller;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		int value = signalStrength.getGsmSignalStrength();
		if (value != m_Controller.m_nGsmStrength) {
			m_Controller.m_nGsmStrength = value;
			if (m_Controller.connectType == MainController.TYPE_GMS) {
				m_Controller.notifyNetStateChange(m_Controller.connectType, value);
			}
		}
	}
}
