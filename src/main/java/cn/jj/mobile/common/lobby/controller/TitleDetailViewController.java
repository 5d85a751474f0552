/*
 * Builds the title table view lazily: the first createView call asks JJGameSpcAPI for it, and
 * later calls keep the existing m_View.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJGameSpcAPI;

/**
 * 称号说明 (view 37): the table of titles and what each needs.
 */
public class TitleDetailViewController extends ViewController {

	public TitleDetailViewController(Context context, MainController parent) {
		super(context, parent, 37);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createTitleDetailView(m_Context, this);
		}
	}
}
