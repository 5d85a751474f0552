package cn.jj.mobile.games.view;

import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * While the user waits in a sit-and-go or island match, asks the server again how many have
 * signed up; the answer redraws the wait and posts this again.
 */
class IslandCountdownRunnable implements Runnable {

	private final MatchItemView m_View;

	IslandCountdownRunnable(MatchItemView view) {
		m_View = view;
	}

	public void run() {
		if (m_View.m_CountdownRunnable == this && m_View.m_Data != null) {
			JJServiceInterface.getInstance().askGetSignupMatchStartInfo(m_View.m_Data.getTourneyID());
		}
	}
}
