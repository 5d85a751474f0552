/*
 * Feeds a match's award table from the view's m_AwardList, drawing each entry in a
 * MatchItemAwardItemView either as a place with its description or as plain text.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jj.service.data.db.MatchAwardItem;

/** The award table of a match: place, then what it wins. */
class AwardListAdapter extends BaseAdapter {

	private final MatchItemView m_View;

	AwardListAdapter(MatchItemView view) {
		m_View = view;
	}

	public int getCount() {
		return m_View.m_AwardList == null ? 0 : m_View.m_AwardList.size();
	}

	public Object getItem(int position) {
		return m_View.m_AwardList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MatchItemAwardItemView row = convertView instanceof MatchItemAwardItemView
				? (MatchItemAwardItemView) convertView : new MatchItemAwardItemView(m_View.getContext(), false);
		Object o = getItem(position);
		// MatchAwardItem entries fill both columns; anything else is shown through String.valueOf
		// as content only, so a null entry shows "null".
		if (o instanceof MatchAwardItem) {
			row.setMode(MatchItemAwardItemView.MODE_PLAN_NORMAL);
			row.setFirstString(((MatchAwardItem) o).getPosiString());
			row.setSecondString(((MatchAwardItem) o).getDescription());
		} else {
			row.setMode(MatchItemAwardItemView.MODE_PLAN_ONLY_CONTENT);
			row.setSecondString(String.valueOf(o));
		}
		return row;
	}
}
