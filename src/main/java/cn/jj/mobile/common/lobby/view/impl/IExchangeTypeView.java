/*
 * Exchange type view: shows the gold count it is given.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IExchangeTypeView {
	void setGoldNums(int nums);
}
