package cn.jj.mobile.games.view;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.jj.mobile.common.controller.MainController;

/** The rules link of the real-object form opens the rules page (27). */
class RealObjectLinkSpan extends ClickableSpan {

	final ExchangePrizeDetailView m_View;

	RealObjectLinkSpan(ExchangePrizeDetailView view) {
		m_View = view;
	}

	@Override
	public void onClick(View widget) {
		MainController.getInstance().askChangeView(27);
	}
}
