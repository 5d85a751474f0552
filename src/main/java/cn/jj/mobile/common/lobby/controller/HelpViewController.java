package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJGameSpcAPI;

/**
 * 帮助 (view 20): the help pages; the page last shown is kept while the screen is away.
 */
public class HelpViewController extends ViewController {

	private int m_nPos = 0;

	public HelpViewController(Context context, MainController parent) {
		super(context, parent, 20);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createHelpView(m_Context, this);
		}
	}

	public int getPos() {
		return m_nPos;
	}

	public void setPos(int pos) {
		m_nPos = pos;
	}
}
