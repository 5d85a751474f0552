package cn.jj.mobile.games.view.pay;

/** A tapped charge row places the order for that row. */
class ChargeListItemClickListener implements ChargeItemView.ChargeItemOnClickListener {

	private final ChargeListView.ChargeListAdapter m_Adapter;

	ChargeListItemClickListener(ChargeListView.ChargeListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickChargeItem(int money, int gold, int schemeId, int endMid) {
		m_Adapter.listView.m_Controller.onClickPay(money, gold, schemeId, endMid);
	}
}
