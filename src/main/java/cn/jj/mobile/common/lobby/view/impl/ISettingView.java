/*
 * Settings view: redraws its volume controls when refreshVolume is called.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface ISettingView {
	void refreshVolume();
}
