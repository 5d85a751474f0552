/*
 * Fills a list with the entry fee options held in the match view's data, one TextView row each.
 * The row whose position equals the data's entry fee index gets a tick prefix, and options that
 * cannot be used are drawn grey.
 */
package cn.jj.mobile.games.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jj.service.data.model.EntryFeeItem;

/** The ways to pay a match's entry fee; the chosen one is marked, the unusable ones greyed. */
class EntryFeeListAdapter extends BaseAdapter {

	private final MatchItemView m_View;

	EntryFeeListAdapter(MatchItemView view) {
		m_View = view;
	}

	public int getCount() {
		// A null fee list counts as empty, so the list shows no rows.
		return m_View.m_Data.getEntryFeeList() == null ? 0 : m_View.m_Data.getEntryFeeList().size();
	}

	public Object getItem(int position) {
		return m_View.m_Data.getEntryFeeList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(m_View.getContext());
		EntryFeeItem fee = (EntryFeeItem) getItem(position);
		boolean chosen = position == m_View.m_Data.getEntryFeeIndex();
		row.setText((chosen ? "✔ " : "") + fee.getNote());
		row.setTextColor(fee.getUseable() ? Color.WHITE : Color.GRAY);
		row.setPadding(12, 12, 12, 12);
		return row;
	}
}
