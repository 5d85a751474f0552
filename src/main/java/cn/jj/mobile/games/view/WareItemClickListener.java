/*
 * Routes a bag row's button taps to the inventory controller: the tapped row's ware becomes the
 * selected ware, then the description button shows its info and the exchange button calls
 * doAction.
 */
package cn.jj.mobile.games.view;

import cn.jj.mobile.common.data.WareItemData;

/**
 * A bag row's buttons: the description opens the ware's info, the exchange asks how to
 * exchange it.
 */
class WareItemClickListener implements WareItemView.OnClickWareItemViewListener {

	private static final int EXCHANGE_TYPE_VIEW = 0;

	private final InventoryView.WareListAdapter m_Adapter;

	WareItemClickListener(InventoryView.WareListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickWareItemView(WareItemView view, int type) {
		InventoryView inventory = m_Adapter.inventoryView;
		int nId = view.getItemViewId();
		// The row id is an index into wareDataList; a missing list or an index out of range is
		// ignored.
		if (inventory.wareDataList == null || nId < 0 || nId >= inventory.wareDataList.size()) {
			return;
		}
		WareItemData data = (WareItemData) inventory.wareDataList.get(nId);
		// Set for every tap in range, before either action and also for other tap types.
		inventory.m_Controller.setCurrentSelectWareID(data.getWareId());
		if (type == WareItemView.TYPE_DES) {
			inventory.m_Controller.showWareIntro(nId, null);
		} else if (type == WareItemView.TYPE_EXCHANGE_PRIZE) {
			// The action type passed to the controller is 0.
			inventory.m_Controller.doAction(EXCHANGE_TYPE_VIEW, data.getWareId());
		}
	}
}
