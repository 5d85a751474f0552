package cn.jj.mobile.games.view;

import android.view.View;
import android.widget.AdapterView;

import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.EntryFeeItem;

/**
 * A way of paying the entry fee was picked: a usable one becomes the sign-up fee and the list
 * closes; an unusable one tells why.
 */
class EntryFeeItemClickListener implements AdapterView.OnItemClickListener {

	private final MatchItemView m_View;

	EntryFeeItemClickListener(MatchItemView view) {
		m_View = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntryFeeItem fee = (EntryFeeItem) m_View.m_Data.getEntryFeeList().get(position);
		if (!fee.getUseable()) {
			JJUtil.prompt(m_View.getContext(), fee.getReason());
			return;
		}
		m_View.currentEntryFeeIndex = position;
		m_View.m_Data.setEntryFeeIndex(position);
		m_View.closeEntryFeeList();
		m_View.m_MatchConditionChooseState = 0;
		m_View.initData();
	}
}
