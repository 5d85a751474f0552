package cn.jj.mobile.games.view;

import cn.jj.mobile.common.controller.MainController;

/**
 * Shows the '#'-separated parts of the pay notice one after another while the charge centre is
 * on screen.
 */
class PayNoticeTask implements Runnable {

	static final long NOTICE_INTERVAL_MS = 3000;

	private final ChargeView m_View;

	PayNoticeTask(ChargeView view) {
		m_View = view;
	}

	public void run() {
		if (m_View.m_bAvaiable && m_View.arrNote != null && m_View.arrNote.length > 0) {
			m_View.index = m_View.index % m_View.arrNote.length;
			m_View.setNote(m_View.arrNote[m_View.index]);
			m_View.index++;
			MainController.getHandler().postDelayed(this, NOTICE_INTERVAL_MS);
		}
	}
}
