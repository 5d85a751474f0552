package cn.jj.mobile.common.controller;

import android.os.Handler;
import android.os.Message;

import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.pb.PBMsgEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.LobbyAckMsg;

import java.io.IOException;

/**
 * On the main thread: hands the queued service events to MainController.onEvent in order, unless
 * delivery is held (askHoldEvent); releasing the hold sends the handler a new message. A server
 * message that the service passes on as it came (PBMsgEvent) goes to MsgController.handleMsg.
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
			if (e instanceof PBMsgEvent) {
				try {
					MsgController.handleMsg(LobbyAckMsg.parseFrom(((PBMsgEvent) e).getData()));
				} catch (IOException ex) {
					Logger.error("ServiceHandlerCallback", "bad server message, " + ex);
				}
			} else {
				m_Controller.onEvent(e);
			}
		}
		return true;
	}
}
