package cn.jj.mobile.games.view;

import android.widget.AbsListView;

/** While the head grid is flung, no pictures are loaded; they load once it rests. */
class HeadChooseScrollListener implements AbsListView.OnScrollListener {

	private final PCenerHeadChooseView m_View;

	HeadChooseScrollListener(PCenerHeadChooseView view) {
		m_View = view;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		m_View.setPauseWork(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
