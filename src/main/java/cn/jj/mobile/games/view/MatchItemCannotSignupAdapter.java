/*
 * Fills the cannot-sign-up list from the view's data. Each sign-up need becomes a row showing its
 * string form. Every row carries a charge button, shown only when the data asks for a charge hint,
 * and its clicks go to the view itself.
 */
package cn.jj.mobile.games.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

import java.util.List;

/**
 * Why the match cannot be signed up for, one need a row; when the user lacks gold, each row also
 * offers to charge.
 */
class MatchItemCannotSignupAdapter extends BaseAdapter {

	private final MatchItemCannotSignupView m_View;

	MatchItemCannotSignupAdapter(MatchItemCannotSignupView view) {
		m_View = view;
	}

	private List needs() {
		// No data gives a null list, which getCount turns into zero rows.
		return m_View.m_Data == null ? null : m_View.m_Data.getSignUpNeedList();
	}

	public int getCount() {
		return needs() == null ? 0 : needs().size();
	}

	public Object getItem(int position) {
		return needs().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Any non-null recycled row is reused, since this adapter inflates only one row layout.
		View row = convertView != null ? convertView : LayoutInflater.from(m_View.getContext())
				.inflate(R.layout.match_item_cannot_signup_item, parent, false);
		TextView text = (TextView) row.findViewById(R.id.match_item_cannot_signup_item_text);
		if (text != null) {
			text.setText(String.valueOf(getItem(position)));
		}
		View charge = row.findViewById(R.id.match_item_cannot_signup_item_charge);
		if (charge != null) {
			// The charge flag belongs to the match data, not to the row, so every row shows or
			// hides the button alike.
			charge.setVisibility(m_View.m_Data.isHintCharge() ? View.VISIBLE : View.GONE);
			charge.setOnClickListener(m_View);
		}
		return row;
	}
}
