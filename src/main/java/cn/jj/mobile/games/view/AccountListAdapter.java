/*
 * Feeds the account statement list from the view's m_Data, filling one AccountItemView per entry
 * with date, type name, the in or out amount, the balance and the note.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The rows of the account statement: date, kind, in or out, balance and note. */
class AccountListAdapter extends BaseAdapter {

	private final AccountListView m_View;

	AccountListAdapter(AccountListView view) {
		m_View = view;
	}

	public int getCount() {
		// A null list shows zero rows instead of failing.
		return m_View.m_Data == null ? 0 : m_View.m_Data.size();
	}

	public Object getItem(int position) {
		return m_View.m_Data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row of the right class is refilled; any other kind is replaced by a new one.
		AccountItemView row = convertView instanceof AccountItemView ? (AccountItemView) convertView
				: new AccountItemView(m_View.getContext());
		AccountListItem item = (AccountListItem) getItem(position);
		row.setDate(item.date);
		row.setName(item.typeName);
		// Only one column is filled per row: out when outAmount is positive, otherwise in, even
		// when inAmount is zero.
		if (item.outAmount > 0) {
			row.setOut(item.outAmount);
		} else {
			row.setIn(item.inAmount);
		}
		row.setAmount(item.amount);
		row.setNote(item.note);
		return row;
	}
}
