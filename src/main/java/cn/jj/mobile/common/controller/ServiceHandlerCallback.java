package cn.jj.mobile.common.controller;

import android.os.Handler;
import android.os.Message;

import cn.jj.service.events.IJJEvent;

/**
 * On the main thread: hands the queued service events to MainController.onEvent in order, unless
 * delivery is held (askHoldEvent); releasing the hold sends the handler a new message.
 */
class ServiceHandlerCallback implements Handler.Callback {
	private final MainController m_Controller;

	ServiceHandlerCallback(MainController controller) {
		m_Controller = controller;
	}

	public boolean handleMessage(Message msg) {
		while (!m_Controller.m_bPause.get()) {
			IJJEvent e = m_Controller.getMsg();
			if (e == null) {
				break;
			}
			m_Controller.onEvent(e);
		}
		return true;
	}
}
