package cn.jj.mobile.common.pay.g10086.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.CmccExitView;

/**
 * CMCC exit screen: first asks whether to leave, then offers the CMCC game site before the app
 * exits.
 */
public class CmccExitViewController extends ViewController {

	public CmccExitViewController(Context context, MainController parent) {
		super(context, parent, 43);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new CmccExitView(m_Context, this);
		}
	}

	public void onExit() {
		m_Parent.askExitApp();
	}

	/** While the view is still being built its layout already shows the first panel. */
	public void showExitSure() {
		if (m_View instanceof CmccExitView) {
			((CmccExitView) m_View).showSureview();
		}
	}

	public void showExitFinal() {
		if (m_View instanceof CmccExitView) {
			((CmccExitView) m_View).showFinalview();
		}
	}

	public void visitGame10086cn() {
		JJUtil.visitG10086();
	}
}
