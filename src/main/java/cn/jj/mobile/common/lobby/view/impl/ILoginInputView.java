/*
 * Login input view: refreshes, head image by id, account selector visibility.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface ILoginInputView {
	void refreshSoundIcon();
	void refreshUnreadMsg();
	void refreshUserInfo();
	void setHeadImg(int headId);
	void setSelectAccountVisiable(boolean visible);
}
