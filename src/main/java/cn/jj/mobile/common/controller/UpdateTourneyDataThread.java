/*
 * Singleton that turns update requests into Handler messages for paramThreadHandler, with a kind
 * code in arg1. Type-based requests are batched: each one bumps a pending count and, for types 1
 * to 4, a per-type flag, and only the first schedules a checkUpdateRunnable on the main handler
 * after UPDATE_INTERVAL milliseconds. init starts one UpdateTourneyThread with this instance;
 * destory quits the handler's looper and lets init start again.
 */
package cn.jj.mobile.common.controller;

import android.os.Handler;
import android.os.Message;

import cn.jj.service.log.Logger;

import java.util.List;

public class UpdateTourneyDataThread {
	private static final String TAG = "UpdateTourneyDataThread";
	private static final int TYPE = 1;
	private static final int GAME = 2;
	private static final int ALL = 3;
	private static final int TOURNEY_ID_LIST = 4;
	private static final long UPDATE_INTERVAL = 2000;
	private static UpdateTourneyDataThread instance = null;
	Handler paramThreadHandler = null;

	boolean init = false;

	/**
	 * Incremented on every askUpdateByType call.
	 */
	int nWaitUpdateCount = 0;
	boolean bUpdating = false;

	boolean bUpdateGold = false;
	boolean bUpdateGrow = false;
	boolean bUpdateWare = false;
	boolean bUpdateCert = false;

	/**
	 * Requests made before a handler exists are dropped, and arg2 is left at its default.
	 */
	final void update() {
		Logger.debug(TAG, "update");
		if (paramThreadHandler != null) {
			Message m = paramThreadHandler.obtainMessage();
			m.arg1 = TYPE;
			Logger.debug(TAG, "update,sendMessage");
			paramThreadHandler.sendMessage(m);
		}
	}

	public void askUpdateAll() {

	}

	/**
	 * 通过gameId请求更新相应的赛事
	 * 
	 * @param gameId
	 */
	public void askUpdateByGameId(int gameId) {
		Logger.debug(TAG, "askUpdateByGameId IN, gameId = " + gameId);
		if (paramThreadHandler != null) {
			Message m = paramThreadHandler.obtainMessage();
			m.arg1 = GAME;
			m.arg2 = gameId;
			Logger.debug(TAG, "update,sendMessage");
			paramThreadHandler.sendMessage(m);
		}
	}

	public void askUpdateByTourneyIdList(List list) {

	}

	/**
	 * 通过type类型请求更新相应的赛事
	 * 
	 * @param type
	 */
	public void askUpdateByType(int type) {
		Logger.debug(TAG, "askUpdateByType IN, nWaitUpdateCount = "
				+ nWaitUpdateCount + ", bUpdate = " + bUpdating + ", type = "
				+ type);
		// Example: from a count of 0, askUpdateByType(3) sets bUpdateWare and leaves the count at
		// 1; a type of 5 still counts but sets no flag.
		nWaitUpdateCount++;

		switch (type) {
		case 1:
			bUpdateGold = true;
			break;

		case 2:
			bUpdateGrow = true;
			break;

		case 3:
			bUpdateWare = true;
			break;

		case 4:
			bUpdateCert = true;
			break;
		}

		// While bUpdating is true, further calls only add to the count and flags, so one delayed
		// check serves the whole burst.
		if (!bUpdating) {
			bUpdating = true;

			MainController.getHandler().postDelayed(
					new checkUpdateRunnable(this), UPDATE_INTERVAL);
		}
	}

	private UpdateTourneyDataThread() {

	}

	public static UpdateTourneyDataThread getInstance() {
		if (instance == null)
			instance = new UpdateTourneyDataThread();
		return instance;
	}

	public void destory() {
		if (paramThreadHandler != null)
			paramThreadHandler.getLooper().quit();
		init = false;
	}

	public void init() {
		if (init == false) {
			init = true;
			new UpdateTourneyThread(this).start();
		}
	}
}
