package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the web lottery: the lottery page closes. */
class LotteryCancelListener implements DialogInterface.OnCancelListener {

	private final LotteryWebController m_Controller;

	LotteryCancelListener(LotteryWebController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.closeView();
	}
}
