/*
 * Keeps one lazily built GlobalConfig per game id and forwards each getter to that game's
 * instance. Every getter goes through getConfig, which builds and caches a GlobalConfig for the
 * relative path "config/" + gameId + "_global_config.xml" the first time an id is asked for. The
 * cache lasts until reinit clears it; reinit also deletes the config files that ConfigFileFilter
 * accepts in the app's files directory. After reinit, the next getter for a game builds a fresh
 * instance. updateGlobalConfig hands the refresh to a separate thread and returns at once.
 */
package cn.jj.service.data.config;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

import cn.jj.service.log.Logger;

/**
 * 通用配置管理类，按 gameId 集中管理
 */
public class GlobalConfigManager {
	/**
	 * Joined after FILE_PATH and the game id, e.g. gameId 1001 gives
	 * "config/1001_global_config.xml".
	 */
	private static final String FILE_NAME = "_global_config.xml";
	public static final String FILE_PATH = "config/";

	private static final String TAG = "GlobalConfigManager";
	private static GlobalConfigManager instance = null;

	/**
	 * Raw map from boxed Integer game id to GlobalConfig; entries are added only by initConfig and
	 * removed only when reinit clears the map.
	 */
	private Map configs = new HashMap();

	private GlobalConfigManager() {
	}

	/**
	 * Lazy lookup used by every public getter: a missing id triggers initConfig, and later calls
	 * return the same cached instance until reinit.
	 */
	private GlobalConfig getConfig(int gameId) {
		if (!configs.containsKey(gameId)) {
			initConfig(gameId);
		}

		return (GlobalConfig) configs.get(gameId);
	}

	/**
	 * Creates the single manager on first call and returns that same object afterwards.
	 */
	public static GlobalConfigManager getInstance() {
		if (instance == null) {
			instance = new GlobalConfigManager();
		}

		return instance;
	}

	private void initConfig(int gameId) {
		Logger.info(TAG, "initConfig IN, gameId=" + gameId);
		// Passes the relative path to GlobalConfig, and the result is cached whatever that
		// constructor did with the file.
		GlobalConfig gc = new GlobalConfig(FILE_PATH + gameId + FILE_NAME);
		configs.put(gameId, gc);
	}

	public List getAnonymousList(int gameId) {
		return getConfig(gameId).getAnonymousList();
	}

	public int getBeforeRemindTime(int gameId) {
		return getConfig(gameId).getBeforeRemindTime();
	}

	public int getClientSW(int gameId) {
		return getConfig(gameId).getClientSW();
	}

	public int getClockTime(int gameId) {
		return getConfig(gameId).getClockTime();
	}

	public int getFreqMatchNum(int gameId) {
		return getConfig(gameId).getFreqMatchNum();
	}

	public boolean getHao123(int gameId) {
		return getConfig(gameId).getHao123();
	}

	public long getLastUpdateTime(int gameId) {
		return getConfig(gameId).getLastUpdateTime();
	}

	public String getLordDownloadUrl(int gameId) {
		return getConfig(gameId).getLordDownloadUrl();
	}

	public String getLordHLDownloadUrl(int gameId) {
		return getConfig(gameId).getLordHLDownloadUrl();
	}

	public String getLotteryURL(int gameId) {
		return getConfig(gameId).getLotteryURL();
	}

	public String getMahjongDownloadUrl(int gameId) {
		return getConfig(gameId).getMahjongDownloadUrl();
	}

	public String getMahjongTDownloadUrl(int gameId) {
		return getConfig(gameId).getMahjongTDownloadUrl();
	}

	public int getMsgNum(int gameId) {
		return getConfig(gameId).getMsgNum();
	}

	public int getNoteNum(int gameId) {
		return getConfig(gameId).getNoteNum();
	}

	public int getOptMatchNum(int gameId) {
		return getConfig(gameId).getOptMatchNum();
	}

	public String getPKLordDownloadUrl(int gameId) {
		return getConfig(gameId).getPKLordDownloadUrl();
	}

	public String getPokerDownloadUrl(int gameId) {
		return getConfig(gameId).getPokerDownloadUrl();
	}

	public String getQQ(int gameId) {
		return getConfig(gameId).getQQ();
	}

	public List getQuickList(int gameId) {
		return getConfig(gameId).getQuickList();
	}

	public String getRealNameAuthenticationUrl(int gameId) {
		return getConfig(gameId).getRealNameAuthenticationUrl();
	}

	public List getRecomMatch(int gameId) {
		return getConfig(gameId).getRecomMatch();
	}

	public List getRecomMatchBeforeGame(int gameId) {
		return getConfig(gameId).getRecomMatchBeforeGame();
	}

	public List getRecomMatchListInLobby(int gameId) {
		return getConfig(gameId).getRecomMatchListInLobby();
	}

	public List getRewardList(int gameId) {
		return getConfig(gameId).getRewardList();
	}

	public int getRoarGroupThirdVer(int gameId) {
		return getConfig(gameId).getRoarGroupThirdVer();
	}

	public int getRoarLimitSec(int gameId) {
		return getConfig(gameId).getRoarLimitSec();
	}

	/**
	 * Forwards to getIsShowMoreGame; the result is a String, not a boolean.
	 */
	public String getShowMoreGame(int gameId) {
		return getConfig(gameId).getIsShowMoreGame();
	}

	public int getSignupProtectTime(int gameId) {
		return getConfig(gameId).getSignupProtectTime();
	}

	public String getTKThreeCardDownloadUrl(int gameId) {
		return getConfig(gameId).getTKThreeCardDownloadUrl();
	}

	public String getWeibo(int gameId) {
		return getConfig(gameId).getWeibo();
	}

	public String getWeixin(int gameId) {
		return getConfig(gameId).getWeixin();
	}

	public String getZoneName(int gameId) {
		return getConfig(gameId).getZoneName();
	}

	public boolean isDailyStar(int gameId, int group) {
		return getConfig(gameId).isDailyStar(group);
	}

	public boolean isTopList(int gameId) {
		return getConfig(gameId).isTopList();
	}

	public boolean isTopListDetail(int gameId) {
		// Forwards to isTopListDeatil, spelled as it stands in GlobalConfig.
		return getConfig(gameId).isTopListDeatil();
	}

	/**
	 * Drops every cached config first, so even when the early return below is taken, later getters
	 * rebuild configs from scratch.
	 */
	public void reinit(Context context) {
		if (configs != null) {
			configs.clear();
		}
		
		if (context == null || context.getFilesDir() == null){
			return;
		}
		// Absolute form of the directory that FILE_PATH names, i.e. "<filesDir>/config/".
		String path= context.getFilesDir().getAbsolutePath() + "/" + FILE_PATH;
		Logger.info(TAG, "reinit, path=" + path);
		File dir = new File(path);
		if (dir == null){
			return;
		}
		
		// listFiles yields null when the directory is missing or is not a directory, which the
		// null check below covers.
		File[] files = dir.listFiles(new ConfigFileFilter(this));
		Logger.info(TAG, "reinit, files=" + files);
		if (files != null){
			for (File f : files){
				// The delete result is ignored, so a file that cannot be removed simply stays.
				f.delete();
			}
		}
	}

	public void saveConfigFile(Context context, int gameId, NodeList nl) {
		// Creates and caches this game's config first if needed, then lets it store the nodes.
		getConfig(gameId).saveConfigFile(context, nl);
	}

	// 更新通用配置
	public void updateGlobalConfig(int gameId) {
		// Starts a new thread on each call and returns without waiting for it.
		new UpdateGlobalConfigThread(gameId).start();
	}

}
