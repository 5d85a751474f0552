/*
 * Each run shows the time left from the match view's timeToMatch, lowers it by one and posts
 * itself again one second later on the main handler.
 */
package cn.jj.mobile.games.view;

import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;

/** Counts down, once a second, the time left before a fixed-time match starts. */
class MatchStartCountdownRunnable implements Runnable {

	private final MatchItemView m_View;
	private final TextView m_Title;
	private final TextView m_Countdown;

	MatchStartCountdownRunnable(MatchItemView view, TextView title, TextView countdown) {
		m_View = view;
		m_Title = title;
		m_Countdown = countdown;
	}

	public void run() {
		// A runnable that is no longer the view's current countdown stops here, so a replaced
		// countdown does not keep ticking.
		if (m_View.m_CountdownRunnable != this) {
			return;
		}
		// Starting from 3, three runs show 3, 2 and 1. The fourth finds 0, shows the starting text
		// and posts nothing more.
		if (m_View.timeToMatch > 0) {
			m_Title.setText("距离开赛还有");
			m_Countdown.setText(m_View.getMatchStartPointPrompt(m_View.timeToMatch));
			m_View.timeToMatch--;
			MainController.getHandler().postDelayed(this, 1000);
		} else {
			m_Title.setText("");
			m_Countdown.setText("即将开赛");
		}
	}
}
