/*
 * Maps an image resource id through the current theme type; both theme branches and the default
 * return the id unchanged.
 */
package cn.jj.mobile.games.util;

import cn.jj.mobile.common.util.JJThemeCommon;

public class JJTheme extends JJThemeCommon {

	public static int getImgId(int imgID) {
		int nID = imgID;
		switch (getThemeType()) {
		case 0:
			nID = getTheme1ResId(nID);
			break;
		case 1:
			nID = getTheme2ResId(nID);
			break;
		default:
			break;
		}
		return nID;

	}

	private static int getTheme1ResId(int imgID) {
		return imgID;
	}

	private static int getTheme2ResId(int imgID) {
		return imgID;
	}
}
