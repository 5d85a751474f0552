/*
 * Receives money-draw outcomes: inquiry amounts by source with a total, or failures.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IDrawMoneyView {
	void onDrawMoneyFailed();
	void onDrawMoneySuccess(int all);
	void onInquiryFailed();
	void onInquirySuccess(int gold, int achieve, int online, int all);
}
