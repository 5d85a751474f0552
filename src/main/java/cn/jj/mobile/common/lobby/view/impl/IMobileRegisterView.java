/*
 * Register view: connected, register button enabling, countdown, and check codes for login name
 * and nickname.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IMobileRegisterView {
	void onConnected();
	void setRegisterBtnEnabled(boolean flag);
	void updateTimer(int time);
	void verifyLoginname(String loginName, int code);
	void verifyNickname(String nickName, int code);
}
