package cn.jj.mobile.games.view;

import android.view.View;
import android.view.animation.Animation;

/** The match list has slid out: it is hidden and the lobby shows the zone grid again. */
class ZoneCloseAnimationListener implements Animation.AnimationListener {

	private final LobbyView m_View;

	ZoneCloseAnimationListener(LobbyView view) {
		m_View = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (m_View.m_MatchListViewLayout != null) {
			m_View.m_MatchListViewLayout.setVisibility(View.GONE);
			// No list is open any more: back and the return button act on the lobby itself.
			m_View.m_MatchListViewLayout = null;
		}
		m_View.changeZone = null;
	}
}
