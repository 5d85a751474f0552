package cn.jj.mobile.common.lobby.controller;

import java.util.Comparator;

import cn.jj.mobile.common.data.WareItemData;

/** Orders the bag: wares that can be exchanged for prizes first, then by ware id. */
class WareItemDataComparator implements Comparator {

	WareItemDataComparator(InventoryViewController controller) {
	}

	public int compare(Object a, Object b) {
		WareItemData x = (WareItemData) a;
		WareItemData y = (WareItemData) b;
		if (x.isCanExchange() != y.isCanExchange()) {
			return x.isCanExchange() ? -1 : 1;
		}
		return x.getWareId() < y.getWareId() ? -1 : (x.getWareId() == y.getWareId() ? 0 : 1);
	}
}
