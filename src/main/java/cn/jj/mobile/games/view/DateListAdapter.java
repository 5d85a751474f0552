/*
 * Feeds the account statement's month drop-down from the controller's static date list, showing
 * each month string in an AccountDateItemView.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jj.mobile.common.lobby.controller.AccountListViewController;

import java.util.List;

/** The months of the account statement's date drop-down. */
class DateListAdapter extends BaseAdapter {

	private final AccountListView m_View;

	DateListAdapter(AccountListView view) {
		m_View = view;
	}

	private List dates() {
		// Fetched again on each call, so count and items always follow whatever list the
		// controller holds at that moment.
		return AccountListViewController.getDateList();
	}

	public int getCount() {
		return dates().size();
	}

	public Object getItem(int position) {
		return dates().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDateItemView row = convertView instanceof AccountDateItemView ? (AccountDateItemView) convertView
				: new AccountDateItemView(m_View.getContext());
		row.setDate((String) getItem(position));
		return row;
	}
}
