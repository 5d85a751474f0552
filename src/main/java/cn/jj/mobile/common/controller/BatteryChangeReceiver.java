/*
 * Reads level, scale and status from a battery broadcast and stores the percent and state in
 * fields of the MainController given at construction. It then passes the percent to
 * notifyPowerChange.
 */
package cn.jj.mobile.common.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

/**
 * Keeps MainController's battery percent and state and tells the power listeners.
 */
class BatteryChangeReceiver extends BroadcastReceiver {
	private final MainController m_Controller;

	BatteryChangeReceiver(MainController controller) {
		m_Controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent == null ? null : intent.getExtras();
		// A broadcast without extras is ignored, and the stored values stay as they were.
		if (bundle == null) {
			return;
		}
		int level = bundle.getInt(BatteryManager.EXTRA_LEVEL);
		int scale = bundle.getInt(BatteryManager.EXTRA_SCALE);
		// A zero scale leaves the last percent unchanged and avoids division by zero. Multiplying
		// before dividing keeps integer precision: level 45 at scale 50 gives 45 * 100 / 50, which
		// is 90.
		if (scale != 0) {
			m_Controller.m_nBatteryPercent = level * 100 / scale;
		}
		m_Controller.m_nBatteryState = bundle.getInt(BatteryManager.EXTRA_STATUS);
		// Listeners are told even when the percent kept its old value.
		m_Controller.notifyPowerChange(m_Controller.m_nBatteryPercent);
	}
}
