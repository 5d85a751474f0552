package cn.jj.mobile.games.view;

import android.view.animation.Animation;

import com.mivinix.www.ddz.R;

/** The zone grid has slid out: it is hidden, the match list stays. */
class ZoneOpenAnimationListener implements Animation.AnimationListener {

	private final LobbyView m_View;

	ZoneOpenAnimationListener(LobbyView view) {
		m_View = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		m_View.setViewVisible(R.id.lobby_zone_layout, false);
		m_View.changeZone = null;
	}
}
