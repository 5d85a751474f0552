package cn.jj.mobile.games.view;

/** Ten seconds after the welcome screen appeared: leaves it by itself if it is still shown. */
class WelcomeTimeoutTask implements Runnable {

	private final JJWelcomeView m_View;

	WelcomeTimeoutTask(JJWelcomeView view) {
		m_View = view;
	}

	public void run() {
		if (m_View.m_bVisbleFlag) {
			m_View.mController.changeToWelcomeView();
		}
	}
}
