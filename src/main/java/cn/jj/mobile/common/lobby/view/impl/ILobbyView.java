/*
 * Lobby view: back key, going inactive, sound, messages, matches by zone, time, user.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface ILobbyView {
	boolean onBackPress();
	void onInactive();
	void refreshSoundIcon();
	void refreshUnreadMsg();
	void updateMatchLists(int zone);
	void updateSystemTime();
	void updateUserInfo();
}
