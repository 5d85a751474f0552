/*
 * Prize list view: takes a new list or redraws the current one.
 */
package cn.jj.mobile.common.lobby.view.impl;

import java.util.List;

public interface IExchangePrizeView {
	void refreshWareList();
	void setData(List list);
}
