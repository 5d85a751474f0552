/*
 * A ListView that holds one match's data and shows it through a SignupWareAdapter built from this
 * view.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.widget.ListView;

import cn.jj.mobile.common.data.MatchItemData;

public class SignupWareListView extends ListView {
	private static final String TAG = "EntryFeeListView";

	MatchItemData m_Data = null;

	public SignupWareListView(Context context, MatchItemData matchData) {
		super(context);

		// Set before the adapter is built, so the data is already in place when the adapter
		// receives this view.
		m_Data = matchData;
		// init cache color hint
		setCacheColorHint(0);

		// init adapter
		SignupWareAdapter adapter = new SignupWareAdapter(this);

		this.setAdapter(adapter);
		return;
	}
}
