package cn.jj.mobile.games.view;

import android.content.DialogInterface;

/** Cancelling the exchange check goes back to the form. */
class DrawRunnable implements DialogInterface.OnCancelListener {

	private final ExchangePrizeDetailView m_View;

	DrawRunnable(ExchangePrizeDetailView view) {
		m_View = view;
	}

	public void onCancel(DialogInterface dialog) {
		m_View.askDestroyDialog();
	}
}
