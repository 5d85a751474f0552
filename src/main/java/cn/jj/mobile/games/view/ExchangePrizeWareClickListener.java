package cn.jj.mobile.games.view;

import cn.jj.service.data.db.WareComposeItem;

/** A ware tapped in the prize centre opens its compose dialog. */
class ExchangePrizeWareClickListener implements WareComposeItemView.OnClickWareComposeItemViewListener {

	private final ExchangePrizeView.WareListAdapter m_Adapter;

	ExchangePrizeWareClickListener(ExchangePrizeView.WareListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickWareComposeItemView(WareComposeItem item) {
		m_Adapter.exchangePrizeView.m_Controller.onClickWareComposeItem(item);
	}
}
