package cn.jj.mobile.common.controller;

import android.view.animation.Animation;

/**
 * The slide-in from the right ended: the screen's transfer is over.
 */
class SlideInRightListener implements Animation.AnimationListener {
	private final ViewController m_Controller;

	SlideInRightListener(ViewController controller) {
		m_Controller = controller;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		m_Controller.onTransferAnimEnd();
	}
}
