package cn.jj.mobile.games.view.pay;

import cn.jj.mobile.common.controller.MainController;

/** Shows the parts of the card-charge notice in turn while the form is on screen. */
class SZFChargeNoticeRunnable implements Runnable {

	private final SZFChargeView m_View;

	SZFChargeNoticeRunnable(SZFChargeView view) {
		m_View = view;
	}

	public void run() {
		if (m_View.m_bAvaiable && m_View.arrNote != null && m_View.arrNote.length > 0) {
			m_View.index = m_View.index % m_View.arrNote.length;
			m_View.setNote(m_View.arrNote[m_View.index]);
			m_View.index++;
			MainController.getHandler().postDelayed(this, ChargeListNoticeRunnable.NOTICE_INTERVAL_MS);
		}
	}
}
