/*
 * Only the end of the wheel's animation matters: start and repeat are left empty, and the end
 * calls LotteryView.onAnimEnd on the held view.
 */
package cn.jj.mobile.common.lobby.view;

import android.view.animation.Animation;

/** The wheel has stopped: the prize is shown. */
class LotteryAnimationListener implements Animation.AnimationListener {

	private final LotteryView m_View;

	LotteryAnimationListener(LotteryView view) {
		m_View = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		m_View.onAnimEnd();
	}
}
