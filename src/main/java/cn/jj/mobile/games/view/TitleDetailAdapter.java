/*
 * Adapter for the title table body. The row count is the view's count and each row is a List of
 * cells taken from data past its first entry. The first cell is the title and the next five are
 * shown as parameters; the row whose title equals the view's title is marked selected.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The rows of the title table under its header: title and its conditions; the user's own title
 * is marked.
 */
class TitleDetailAdapter extends BaseAdapter {

	private final TitleDetailView m_View;

	TitleDetailAdapter(TitleDetailView view) {
		m_View = view;
	}

	public int getCount() {
		return m_View.count;
	}

	public Object getItem(int position) {
		// Entry 0 of data is skipped, so position 0 shows entry 1 and data needs count + 1
		// entries.
		return m_View.data.get(position + 1);
	}

	public long getItemId(int position) {
		return position;
	}

	private static String cell(List row, int i) {
		// A missing or null cell shows as empty text rather than failing.
		return i < row.size() && row.get(i) != null ? row.get(i).toString() : "";
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TitleDetailItemView item = convertView instanceof TitleDetailItemView ? (TitleDetailItemView) convertView
				: new TitleDetailItemView(m_View.getContext());
		List row = (List) getItem(position);
		item.setTitle(cell(row, 0));
		item.setParam1(cell(row, 1));
		item.setParam2(cell(row, 2));
		item.setParam3(cell(row, 3));
		item.setParam4(cell(row, 4));
		item.setParam5(cell(row, 5));
		// With no title set on the view, no row is marked.
		item.setSelected(m_View.title != null && m_View.title.equals(cell(row, 0)));
		return item;
	}
}
