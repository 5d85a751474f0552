package cn.jj.mobile.common.controller;

import cn.jj.service.events.JJEvent;

/**
 * Hands an event built off the main thread to MainController on the main thread.
 */
class TransferEventRunnable implements Runnable {
	private final JJEvent m_Event;

	TransferEventRunnable(JJEvent event) {
		m_Event = event;
	}

	public void run() {
		MainController.getInstance().onEvent(m_Event);
	}
}
