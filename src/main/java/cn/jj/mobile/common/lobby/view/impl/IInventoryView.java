/*
 * Bag view: takes a ware data list and redraws on refresh.
 */
package cn.jj.mobile.common.lobby.view.impl;

import java.util.List;

public interface IInventoryView {
	void refresh();
	void setWareDateList(List wareDataList);
}
