/*
 * List adapter that shows one padded TextView for each sign-up requirement of the list view's
 * m_Data, with the requirement's String.valueOf as its text. The list is read from m_Data on every
 * call, so a newly set data object shows on the next refresh.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jj.mobile.common.util.JJBaseAdapter;

import java.util.List;

/** One line per sign-up requirement of the match. */
class SignupWareAdapter extends JJBaseAdapter {

	private final SignupWareListView m_ListView;

	SignupWareAdapter(SignupWareListView listView) {
		m_ListView = listView;
	}

	private List getList() {
		// Null when no data is set; getCount turns that into zero rows.
		return m_ListView.m_Data == null ? null : m_ListView.m_Data.getSignUpNeedList();
	}

	public int getCount() {
		List list = getList();
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return getList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled TextView, otherwise makes one; padding and text are set every time.
		TextView tv = convertView instanceof TextView ? (TextView) convertView
				: new TextView(m_ListView.getContext());
		tv.setPadding(10, 6, 10, 6);
		tv.setText(String.valueOf(getItem(position)));
		return tv;
	}
}
