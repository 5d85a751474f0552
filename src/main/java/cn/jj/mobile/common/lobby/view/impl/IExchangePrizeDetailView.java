/*
 * Exchange prize detail view: shows the countdown value it is given.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IExchangePrizeDetailView {
	void updateTimer(int time);
}
