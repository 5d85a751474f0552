package cn.jj.mobile.games.view;

/** The CMCC logo animation has ended: the start goes on. */
class AnimationEndListener implements CmccWelcomeAnimation.AnimationListener {

	private final CmccWelcomeView m_View;

	AnimationEndListener(CmccWelcomeView view) {
		m_View = view;
	}

	public void onAnimationEnd() {
		m_View.mController.onAnimationEnd();
	}
}
