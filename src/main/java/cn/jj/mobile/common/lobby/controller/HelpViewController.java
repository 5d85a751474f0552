package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJGameSpcAPI;

/**
 * 帮助 (view 20): the help pages; the page last shown is kept while the screen is away. Asked
 * for with the noun explanation flag set (the silver-leaf "?"), it opens on the game system page,
 * where the game's nouns are explained.
 */
public class HelpViewController extends ViewController {

	/** Index of the game system page among the help pages. */
	static final int PAGE_GAME_SYSTEM = 6;

	private int m_nPos = 0;

	public HelpViewController(Context context, MainController parent) {
		super(context, parent, 20);
		if (parent.isShowNounExplain()) {
			parent.setShowNounExplain(false);
			m_nPos = PAGE_GAME_SYSTEM;
		}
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
