/*
 * Turns the lobby match list into pages. getView slices m_Data by PAGE_SIZE into a
 * MatchListGalleryItemView that is kept per page position in the list's items map and reused, and
 * convertView is ignored.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jj.mobile.common.data.MatchItemData;

/** Pages of the lobby's match list: six matches a page, each page one gallery item. */
class MatchPageAdapter extends BaseAdapter {

	private static final int PAGE_SIZE = 6;

	private final LobbyMatchListView m_List;

	MatchPageAdapter(LobbyMatchListView list) {
		m_List = list;
	}

	public int getCount() {
		return m_List.getPageCount();
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Integer key = Integer.valueOf(position);
		MatchListGalleryItemView page = (MatchListGalleryItemView) m_List.items.get(key);
		if (page == null) {
			page = new MatchListGalleryItemView(m_List.getContext(), m_List.m_Controller);
			m_List.items.put(key, page);
		}
		// The cached page is cleared and refilled on each call so it matches the current data.
		// With 14 matches, page 2 takes indexes 12 and 13, because end is min(14, 18) = 14.
		page.clean();
		int end = Math.min(m_List.m_Data.size(), (position + 1) * PAGE_SIZE);
		for (int i = position * PAGE_SIZE; i < end; i++) {
			page.addItem((MatchItemData) m_List.m_Data.get(i));
		}
		return page;
	}
}
