package cn.jj.mobile.common.controller;

/**
 * The 15 s check loop: the idle timeout, and while logged in the timed refreshes of match
 * configuration, match points, topics, hall matches, notes, the tourney list and the recommended
 * match prompt. It posts itself again every 15 s until the controller is finished.
 */
class DrawRunnable implements Runnable {
	private final MainController m_Controller;

	DrawRunnable(MainController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.getActivity() == null) {
			return;
		}
		long now = System.currentTimeMillis();
		m_Controller.checkNoAction(now);
		if (m_Controller.getLoginState() == 2) {
			m_Controller.checkUpdateMatchConfig(now);
			m_Controller.checkUpdateMatchPoint(now);
			m_Controller.checkUpdateTopic(now);
			m_Controller.checkUpdateHallMatchs(now);
			m_Controller.checkUpdateNote(now);
			m_Controller.checkUpdateTourneyList(now);
			m_Controller.checkRecomMatchPrompt(now);
		}
		MainController.getHandler().postDelayed(this, MainController.CHECK_TICK);
	}
}
