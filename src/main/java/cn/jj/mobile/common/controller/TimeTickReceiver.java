/*
 * Passes each broadcast it receives to every listener held in MainController's shared
 * m_TimeTickListen collection.
 */
package cn.jj.mobile.common.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Once a minute: tells every registered MainController.TimeTickListen.
 */
class TimeTickReceiver extends BroadcastReceiver {
	private final MainController m_Controller;

	TimeTickReceiver(MainController controller) {
		m_Controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Iterating a copy lets a listener add or remove listeners inside onTick without breaking
		// this loop.
		ArrayList listeners = new ArrayList(m_Controller.m_TimeTickListen);
		for (Object o : listeners) {
			((MainController.TimeTickListen) o).onTick();
		}
	}
}
