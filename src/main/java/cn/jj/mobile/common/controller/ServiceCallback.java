package cn.jj.mobile.common.controller;

import cn.jj.service.events.JJRemoteEvent;
import cn.jj.service.remote.IRemoteCallback;

/**
 * The service's events, from any thread, go into MainController's queue; the main thread's
 * service handler delivers them.
 */
class ServiceCallback implements IRemoteCallback {
	private final MainController m_Controller;

	ServiceCallback(MainController controller) {
		m_Controller = controller;
	}

	public void onEvent(JJRemoteEvent event) {
		if (event != null && event.getEvent() != null) {
			m_Controller.addMsg(event.getEvent());
		}
		m_Controller.serviceHandler.sendEmptyMessage(0);
	}
}
