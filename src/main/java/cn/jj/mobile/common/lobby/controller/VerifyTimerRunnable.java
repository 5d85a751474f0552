package cn.jj.mobile.common.lobby.controller;

/** Counts down the wait before another SMS code may be asked for. */
class VerifyTimerRunnable implements Runnable {

	private final ExchangePrizeDetailViewController m_Controller;

	VerifyTimerRunnable(ExchangePrizeDetailViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		m_Controller.onTimerTick(this);
	}
}
