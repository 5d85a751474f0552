package cn.jj.mobile.common.lobby.view;

import com.mivinix.www.ddz.R;

/** Once the lottery is up: the share button waits hidden until a prize has been drawn. */
class SetupDelayRunnable implements Runnable {

	private final LotteryView m_View;

	SetupDelayRunnable(LotteryView view) {
		m_View = view;
	}

	public void run() {
		m_View.setViewVisible(R.id.lottery_share_btn, false);
	}
}
