package cn.jj.mobile.games.view;

import android.view.View;
import android.widget.AdapterView;

/** A month picked in the date drop-down: the drop-down closes and that month is asked for. */
class DateItemClickListener implements AdapterView.OnItemClickListener {

	private final AccountListView m_View;

	DateItemClickListener(AccountListView view) {
		m_View = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_View.changeDateListVisiable();
		m_View.m_Controller.setDate((String) parent.getItemAtPosition(position));
	}
}
