/*
 * Backing out of dialog 10 only calls askDestroyDialog; unlike LotteryListener and
 * LotterySetCancelListener, it does not call showPrompt afterwards.
 */
package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Lottery (10) cancelled: drops the dialog.
 */
class LotteryCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	LotteryCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(10);
	}
}
