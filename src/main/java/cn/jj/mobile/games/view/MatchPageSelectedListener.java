package cn.jj.mobile.games.view;

import android.view.View;
import android.widget.AdapterView;

/** A page of the lobby's match list came to the front: moves the page dot and tells the lobby. */
class MatchPageSelectedListener implements AdapterView.OnItemSelectedListener {

	private final LobbyMatchListView m_List;

	MatchPageSelectedListener(LobbyMatchListView list) {
		m_List = list;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (m_List.m_nCurPage != position) {
			m_List.m_nCurPage = position;
			m_List.setPage(position);
		}
		if (m_List.m_Controller != null) {
			m_List.m_Controller.onPageChanged(position);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
