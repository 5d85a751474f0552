package cn.jj.mobile.common.controller;

import rank.jj.mobile.view.RankActivity;

/**
 * Keeps MainController's reference to the open ranking screen, so that it can be closed with the
 * client (finishRankActivity).
 */
class RankListener implements RankActivity.rankListen {
	private final MainController m_Controller;

	RankListener(MainController controller) {
		m_Controller = controller;
	}

	public void onRankCreate(RankActivity activity) {
		m_Controller.setRankActivity(activity);
	}

	public void onRankDestroy(RankActivity activity) {
		if (m_Controller.getRankActivity() == activity) {
			m_Controller.setRankActivity(null);
		}
	}
}
