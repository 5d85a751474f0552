package cn.jj.mobile.common.util;

import cn.jj.mobile.common.controller.MainController;

/**
 * The picture theme the player chose in the settings (ConfigManage), for the theme-dependent
 * pictures of JJTheme.
 */
public class JJThemeCommon {

	public static int getThemeType() {
		return MainController.getInstance().getConfigManage().getThemeType();
	}
}
