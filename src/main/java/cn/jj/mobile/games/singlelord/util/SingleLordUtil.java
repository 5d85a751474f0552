/*
 * Relative asset folder paths for the single-player game; each ends in a slash so a file name can
 * be appended directly.
 */
package cn.jj.mobile.games.singlelord.util;

public class SingleLordUtil {

	public static final String FONT_ASSETS_PATH = "singlelord/fonts/";
	
	public static final String MATCH_ASSETS_PATH = "singlelord/match/";
	
	public static final String ACHIEVEMENT_ASSETS_PATH = "singlelord/achievement/";
	
	/**
	 * 用户相关资源文件路径
	 */
	public static final String USER_ASSETS_PATH = "singlelord/userinfo/";
}
