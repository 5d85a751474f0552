package cn.jj.mobile.common.lobby.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;

/**
 * Requests of the real-name check page's script, on the main thread: SET_PAGE (the page is done
 * and hands back to the app) shows the message the page gave and goes back to the screen before.
 */
class RealNameAuthenticationHandler extends Handler {

	private final RealNameAuthenticationViewController m_Controller;

	RealNameAuthenticationHandler(RealNameAuthenticationViewController controller) {
		super(Looper.getMainLooper());
		m_Controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != RealNameAuthenticationViewController.SET_PAGE) {
			return;
		}
		if (msg.obj instanceof String && ((String) msg.obj).length() > 0) {
			JJUtil.prompt(MainController.getInstance().getContext(), (String) msg.obj);
		}
		MainController.getInstance().askReturnUpper();
	}
}
