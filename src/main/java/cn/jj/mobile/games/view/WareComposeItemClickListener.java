package cn.jj.mobile.games.view;

import cn.jj.service.data.db.WareComposeItem;

/** A compose item tapped in the compose screen opens its compose dialog. */
class WareComposeItemClickListener implements WareComposeItemView.OnClickWareComposeItemViewListener {

	private final WareComposeView.WareListAdapter m_Adapter;

	WareComposeItemClickListener(WareComposeView.WareListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickWareComposeItemView(WareComposeItem item) {
		m_Adapter.owner.m_Controller.onClickWareComposeItem(item);
	}
}
