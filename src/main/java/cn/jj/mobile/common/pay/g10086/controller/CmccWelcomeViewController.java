package cn.jj.mobile.common.pay.g10086.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.view.CmccWelcomeView;

/**
 * CMCC start screen: the sound question, then the logo animation, then the login screen (1),
 * where the game choice (71) would lead in the other start.
 */
public class CmccWelcomeViewController extends ViewController {

	private boolean m_bEnded = false;

	public CmccWelcomeViewController(Context context, MainController parent) {
		super(context, parent, 42);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new CmccWelcomeView(m_Context, this);
		}
	}

	/** The animation reports its end on every frame after the last; only the first counts. */
	public void onAnimationEnd() {
		if (!m_bEnded) {
			m_bEnded = true;
			m_Parent.askChangeView(1);
		}
	}
}
