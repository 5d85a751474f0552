/*
 * Charge view: back key handling, and a prompt built from errno and errmsg.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface ISZFChargeView {
	boolean onBackPressed();
	void updatePrompt(int errno, String errmsg);
}
