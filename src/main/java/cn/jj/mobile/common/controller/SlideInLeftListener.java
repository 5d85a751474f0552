package cn.jj.mobile.common.controller;

import android.view.animation.Animation;

/**
 * The slide-in from the left ended: the screen's transfer is over.
 */
class SlideInLeftListener implements Animation.AnimationListener {
	private final ViewController m_Controller;

	SlideInLeftListener(ViewController controller) {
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
