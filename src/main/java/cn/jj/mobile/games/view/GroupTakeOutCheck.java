package cn.jj.mobile.games.view;

import android.view.View;
import android.widget.AdapterView;

import cn.jj.mobile.games.util.JJUtil;

/** A row of the account statement was tapped: its note is shown in full. */
class GroupTakeOutCheck implements AdapterView.OnItemClickListener {

	private final AccountListView m_View;

	GroupTakeOutCheck(AccountListView view) {
		m_View = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountListItem item = (AccountListItem) m_View.m_Data.get(position);
		if (item.note != null && item.note.length() > 0) {
			JJUtil.prompt(m_View.getContext(), item.note);
		}
	}
}
