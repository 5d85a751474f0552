/*
 * Lists the login view's remembered accounts as plain text rows. Each item in the view's m_Data is
 * a map, and the row shows its username entry.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/** The remembered accounts of the JJ login screen, one name a row. */
class LoginAccountListAdapter extends BaseAdapter {

	private final JJLoginView m_View;
	private final Context m_Context;

	LoginAccountListAdapter(JJLoginView view, Context context) {
		m_View = view;
		m_Context = context;
	}

	public int getCount() {
		// Null data means no rows.
		return m_View.m_Data == null ? 0 : m_View.m_Data.size();
	}

	public Object getItem(int position) {
		return m_View.m_Data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Any TextView handed back is reused, and the padding is set again on every call so a
		// reused row looks the same as a new one.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(m_Context);
		text.setPadding(10, 10, 10, 10);
		text.setText((String) ((Map) getItem(position)).get("username"));
		return text;
	}
}
