package cn.jj.mobile.common.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;
import cn.jj.service.remote.ServiceBinder;

/**
 * Hands the bound service to JJServiceInterface and registers the client's callback, which starts
 * the service's work: first under 1, where the service sends the lobby's events and the accepted
 * game start, then under the client's game id, which becomes the current game.
 */
class JJServiceConnection implements ServiceConnection {
	private final MainController m_Controller;

	JJServiceConnection(MainController controller) {
		m_Controller = controller;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.info("MainController", "onServiceConnected, name=" + name);
		m_Controller.binder = (ServiceBinder) service;
		JJServiceInterface.getInstance().setBinder(m_Controller.binder);
		JJServiceInterface.getInstance().askRegisterCallback(1, m_Controller.callback);
		JJServiceInterface.getInstance().askRegisterCallback(JJUtil.getGameID(), m_Controller.callback);
		// the post-login switch waits for the service: it fetches the game's settings and starts its timer
		ViewController top = m_Controller.getViewStack().getTop();
		if (top instanceof SwitchViewController) {
			((SwitchViewController) top).onServiceConnected();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		Logger.info("MainController", "onServiceDisconnected, name=" + name);
		m_Controller.binder = null;
		JJServiceInterface.getInstance().setBinder(null);
	}
}
