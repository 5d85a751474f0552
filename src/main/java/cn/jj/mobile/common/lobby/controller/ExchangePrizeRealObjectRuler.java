/*
 * Controller for view 27. It only builds its view through JJGameSpcAPI; it handles no events and
 * keeps no state of its own.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJGameSpcAPI;

/** 实物奖品保修及退换规则: the rules page linked from the real-object exchange form. */
public class ExchangePrizeRealObjectRuler extends ViewController {

	public ExchangePrizeRealObjectRuler(Context context, MainController parent) {
		super(context, parent, 27);
	}

	@Override
	protected void createView() {
		// Built once, so later calls keep the first view.
		if (m_View == null) {
			m_View = JJGameSpcAPI.createExchangePrizeRealObjectRulerView(m_Context, this);
		}
	}
}
