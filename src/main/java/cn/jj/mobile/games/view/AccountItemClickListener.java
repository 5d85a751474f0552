package cn.jj.mobile.games.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A remembered account picked on the JJ login screen: fills in its name and password. */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

	private final JJLoginView m_View;

	AccountItemClickListener(JJLoginView view) {
		m_View = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map map = (Map) m_View.m_Data.get(position);
		m_View.selectItem((String) map.get("username"));
		m_View.displayAccountList(View.GONE);
	}
}
