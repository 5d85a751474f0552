package cn.jj.mobile.common.games.controller;

/**
 * 40 s after a slow-network warning: takes the warning down, unless another slow-network event
 * came meanwhile, which starts the wait again.
 */
class RankListener implements Runnable {
	private final GameViewController m_Controller;

	RankListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.bNeedRemoveMessage) {
			m_Controller.bNeedRemoveMessage = false;
		} else if (m_Controller.m_needDisplayNetWorkPoor) {
			m_Controller.m_needDisplayNetWorkPoor = false;
			m_Controller.setDisplayNetPoor(false);
		}
	}
}
