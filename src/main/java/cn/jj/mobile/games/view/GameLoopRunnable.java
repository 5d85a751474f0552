package cn.jj.mobile.games.view;

import android.view.View;
import android.widget.AdapterView;

/** The bank spinner of the remit form; the choice is read when the form is sent. */
class GameLoopRunnable implements AdapterView.OnItemSelectedListener {

	final ExchangePrizeDetailView m_View;

	GameLoopRunnable(ExchangePrizeDetailView view) {
		m_View = view;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
